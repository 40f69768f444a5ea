/*
 * Shows the result screen for a saved video or audio file. onCreate reads the path and file type
 * from the launching Intent and asks the media scanner to index the file. It then fills in the
 * file name, thumbnail, duration and size, and wires the play, share, delete and home controls. A
 * native ad is placed in a slot and cached in the static AppConfig.rewardAd, so later loads reuse
 * it without a new request. shareVideo sends the file through a SEND Intent. The back key may
 * first show the shared interstitial from AppConfig and leave the screen only when that ad closes.
 */
package videomedia.rainyphotovideo.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.ui.AppConfig;
import app.ui.PrefsHelper;
import app.ui.RateDialog;
import app.ui.ScanCompletedListener;
import app.ui.ShareFacebookListener;
import app.ui.ShareFileClickListener;
import app.ui.ShareInstagramListener;
import app.ui.ShareWhatsAppListener;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.VideoTrim.AudioPlayerActivity;

public class ShareActivity extends Activity {
    public RelativeLayout videoCardLayout;
    /**
     * videoPath comes from the "VideoPath" extra and is the file the delete dialog removes.
     * sharePath is copied from it in onCreate and is the path that the play, share and rescan
     * actions read.
     */
    public String sharePath, videoPath;
    public LinearLayout shareBar;
    public TextView pathText;
    public TextView sizeText;
    public TextView durationText;
    public ImageView homeButton;
    public ImageView thumbnailView;
    public ImageView deleteButton;
    public LinearLayout whatsAppButton;
    public LinearLayout facebookButton;
    public LinearLayout instagramButton;
    public LinearLayout shareButton;
    public final StringBuilder formatBuilder = new StringBuilder();
    /**
     * Holds the "rate" flag checked in onCreate and the "mytime" stamp, in seconds, that
     * onBackPressed compares against the ad interval.
     */
    public PrefsHelper preferences;

    public ShareActivity() {
        new Formatter(this.formatBuilder, Locale.getDefault());
    }

    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            toString();
            // colorIndex and scaledDensity are the screen height in pixels and 660dp in pixels,
            // both recorded by Splash. With density 2.0, scaledDensity is 1320, so a 1920px-tall
            // screen gets share_activity and a 1280px one gets the scrolling layout.
            setContentView(AppConfig.colorIndex > AppConfig.scaledDensity ? R.layout.share_activity : R.layout.share_activity_scroll);
            this.preferences = new PrefsHelper(this);
            this.videoPath = getIntent().getStringExtra("VideoPath");
            // The Intent must carry a "filetype" extra, or equals is called on null and throws.
            // Any value other than "video" is scanned as audio. No scan callback is passed, so the
            // result is not awaited.
            if (getIntent().getStringExtra("filetype").equals("video")) {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{this.videoPath}, new String[]{"video/*"}, null);
            } else {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{this.videoPath}, new String[]{"audio/*"}, null);
            }
            // The rating prompt appears on every visit until the "rate" preference holds the text
            // "true".
            if (!this.preferences.getString2("rate").equals("true")) {
                new RateDialog(this).show();
            }
            this.sharePath = this.videoPath;
            // Only the nativeAd slot is needed here, so the ad request starts before the other
            // views are looked up.
            loadNativeAd(this, (RelativeLayout) findViewById(R.id.nativeAd));
            this.homeButton = (ImageView) findViewById(R.id.home);
            this.shareButton = (LinearLayout) findViewById(R.id.share);
            this.thumbnailView = (ImageView) findViewById(R.id.thumb);
            this.deleteButton = (ImageView) findViewById(R.id.delete);
            this.pathText = (TextView) findViewById(R.id.path);
            this.sizeText = (TextView) findViewById(R.id.sizevideo);
            this.durationText = (TextView) findViewById(R.id.duration);
            // The last path segment is shown as the name; for example, "/a/b/clip.mp4" displays
            // "clip.mp4".
            String[] pathParts = this.sharePath.split("/");
            String substring = pathParts[pathParts.length - 1];
            TextView textView = this.pathText;
            String str2 = "";
            textView.setText("" + substring);
            if (this.videoPath != null) {
                // Glide decodes a frame from the video path into the thumbnail view.
                Glide.with(this).load(this.videoPath).into(this.thumbnailView);
                try {
                    TextView textView2 = this.durationText;
                    StringBuilder durationBuilder = new StringBuilder().append("");
                    // Reads the media duration in milliseconds; 0 when it cannot be read.
                    long duration;
                    MediaPlayer mediaPlayer = null;
                    // prepare() runs synchronously on the UI thread. The finally block releases
                    // the player whether or not the duration was read.
                    try {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(this.videoPath));
                        mediaPlayer.prepare();
                        duration = mediaPlayer.getDuration();
                    } catch (Exception e) {
                        e.printStackTrace();
                        duration = 0L;
                    } finally {
                        if (mediaPlayer != null) {
                            mediaPlayer.reset();
                            mediaPlayer.release();
                        }
                    }
                    // A duration of 125000 ms is shown as "02:05". On a read failure, 0 is shown
                    // as "00:00".
                    durationBuilder.append(formatDuration(duration));
                    textView2.setText(durationBuilder.toString());
                } catch (Exception unused) {
                }
                // File.length() is 0 for a missing file, which gives "Size: 0.00 KB".
                long length = new File(this.videoPath).length();
                TextView textView3 = this.sizeText;
                StringBuilder sizeBuilder = new StringBuilder("Size: ");
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // Units step at 1024 bytes. For example, 1572864 bytes is not below 1048576 but is
                // below the GB bound, so it shows "Size: 1.50 MB". Lengths at or above the TB
                // bound add no text after "Size: ".
                if (((float) length) < 1048576.0f) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(decimalFormat.format(((float) length) / 1024.0f));
                    sb.append(" KB");
                    str2 = sb.toString();
                } else if (((float) length) < 1.0737418E9f) {
                    str2 = decimalFormat.format(((float) length) / 1048576.0f) + " MB";
                } else if (((float) length) < 1.0995116E12f) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(decimalFormat.format(((float) length) / 1.0737418E9f));
                    sb2.append(" GB");
                    str2 = sb2.toString();
                }
                sizeBuilder.append(str2);
                textView3.setText(sizeBuilder.toString());
            }
            this.videoCardLayout = (RelativeLayout) findViewById(R.id.rel);
            this.videoCardLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent;
                    // A path containing ".mp3" opens the audio player; every other path opens the
                    // video player. Either one receives the path as the EXTRA_TEXT extra.
                    if (ShareActivity.this.sharePath.contains(".mp3")) {
                        intent = new Intent(ShareActivity.this, AudioPlayerActivity.class);
                    } else {
                        intent = new Intent(ShareActivity.this, Video_Play_Activity.class);
                    }
                    intent.putExtra("android.intent.extra.TEXT", ShareActivity.this.sharePath);
                    ShareActivity.this.startActivity(intent);
                }
            });
            this.whatsAppButton = (LinearLayout) findViewById(R.id.wa);
            this.instagramButton = (LinearLayout) findViewById(R.id.insta);
            this.facebookButton = (LinearLayout) findViewById(R.id.fb);
            this.shareBar = (LinearLayout) findViewById(R.id.share);
            // Each share listener is handed this activity, so it can reach sharePath and
            // shareVideo.
            this.whatsAppButton.setOnClickListener(new ShareWhatsAppListener(this));
            this.instagramButton.setOnClickListener(new ShareInstagramListener(this));
            this.facebookButton.setOnClickListener(new ShareFacebookListener(this));
            this.shareBar.setOnClickListener(new ShareFileClickListener(this));
            this.homeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // HomeActivity is started without finishing this screen.
                    ShareActivity.this.startActivity(new Intent(ShareActivity.this.getApplicationContext(), HomeActivity.class));
                }
            });
            // shareBar and shareButton are the same R.id.share view. This listener replaces the
            // ShareFileClickListener set above, so a tap rescans the file and continues in
            // ScanCompletedListener.
            this.shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ShareActivity shareActivity = ShareActivity.this;
                    MediaScannerConnection.scanFile(shareActivity, new String[]{shareActivity.sharePath}, null, new ScanCompletedListener(shareActivity));
                }
            });
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The delete confirmation is a title-less dialog that can be cancelled with
                    // back or an outside tap. "No" only dismisses it.
                    final Dialog dialog = new Dialog(ShareActivity.this, R.style.UserDialog);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.delete_dialog);
                    dialog.setCancelable(true);
                    dialog.show();
                    TextView yes = (TextView) dialog.findViewById(R.id.yestxt);
                    ((TextView) dialog.findViewById(R.id.notxt)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    yes.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The screen finishes only when the file existed. If the file is
                            // already gone, the dialog just closes.
                            File file = new File(ShareActivity.this.videoPath);
                            if (file.exists()) {
                                file.delete();
                                ShareActivity.this.finish();
                            }
                            dialog.dismiss();
                        }
                    });
                }
            });
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * If no ad is cached, this requests a native ad, and the slot stays empty until it arrives. If
     * an ad is cached, it is inflated and bound at once. Because the cache is static, one loaded
     * ad is shared by every screen that reads AppConfig.rewardAd.
     */
    public final void loadNativeAd(final Activity ac, final RelativeLayout adLayout) {
        adLayout.removeAllViews();
        if (AppConfig.rewardAd == null) {
            final String str = AppConfig.nativeAdUnitId;
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                // The loaded ad is cached first, then bound into a fresh native_exit_new view. The
                // slot is cleared again so that only this view remains.
                public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    AppConfig.rewardAd = nativeAd;
                    View adRoot = ac.getLayoutInflater().inflate(R.layout.native_exit_new, null);
                    UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) adRoot.findViewById(R.id.ad_view);
                    ShareActivity.this.populateAdView(AppConfig.rewardAd, unifiedNativeAdView);
                    adLayout.removeAllViews();
                    adLayout.addView(adRoot);
                }
            };
            AdListener adListener = new AdListener() {
                // A clicked ad is dropped from the cache, and a new one is requested into the same
                // slot.
                public final void onAdClicked() {
                    AppConfig.rewardAd = null;
                    ShareActivity.reloadNativeAd(ShareActivity.this, ac, adLayout);
                }

                public final void onAdFailedToLoad(LoadAdError error) {
                    // After a failed load, the cache stays empty and the slot keeps no views,
                    // because it was cleared before the request.
                    AppConfig.rewardAd = null;
                }
            };
            AdLoader adLoader = new AdLoader.Builder(ac, str).forUnifiedNativeAd(adLoadedListener).withAdListener(adListener).build();
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adLoader.loadAd(adRequest);
            return;
        }
        // Cached path: reuses the stored ad object with newly inflated views, so no network
        // request is made.
        View adRoot = ac.getLayoutInflater().inflate(R.layout.native_exit_new, null);
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) adRoot.findViewById(R.id.ad_view);
        populateAdView(AppConfig.rewardAd, unifiedNativeAdView);
        adLayout.removeAllViews();
        adLayout.addView(adRoot);
    }

    /**
     * Static bridge used by the click handler to call loadNativeAd on the given instance.
     */
    public static void reloadNativeAd(ShareActivity shareActivity, final Activity ac, final RelativeLayout adLayout) {
        shareActivity.loadNativeAd(ac, adLayout);
    }

    /**
     * Binds each asset view of native_exit_new to the ad view and then fills it from the ad. The
     * layout must contain every id looked up here, because the casts below assume TextView, Button
     * and ImageView types.
     */
    public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView adMedia = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(adMedia);
        adMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        adMedia.setMediaContent(nativeAd.getMediaContent());
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // A missing icon uses GONE, so it takes no space. A missing price or store uses INVISIBLE,
        // so the layout keeps their space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(8);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(0);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(4);
        } else {
            adView.getPriceView().setVisibility(0);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(4);
        } else {
            adView.getStoreView().setVisibility(0);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        // setNativeAd is called after every asset view is registered, so the SDK binds the views
        // set above.
        adView.setNativeAd(nativeAd);
    }

    @SuppressLint({"NewApi"})
    public static String formatDuration(long j) {
        // Minutes are not wrapped at 60. For example, 3725000 ms gives 62 minutes and 3725 − 3720
        // = 5 seconds, shown as "62:05".
        return String.format("%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(j)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(j) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(j)))});
    }

    /**
     * Sends sharePath to one target app, named by packageName. If the file does not exist, nothing
     * happens.
     */
    public void shareVideo(String packageName) {
        File file = new File(this.sharePath);
        if (file.exists()) {
            // On API 22 and above, the file is exposed through the "<package>.fileprovider"
            // authority, which must be declared for this app. On API 21 and below, a plain file
            // Uri is used.
            Uri uri = Build.VERSION.SDK_INT > 21 ? FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setPackage(packageName);
            intent.putExtra("android.intent.extra.TEXT", "Download This Photo Video Maker Application :  https://play.google.com/store/apps/details?id=videomedia.rainyphotovideo");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType(this.sharePath.contains(".mp3") ? "audio/*" : "video/*");
            try {
                // If no activity in the target package accepts the Intent, startActivity throws
                // and a toast is shown instead.
                startActivity(intent);
            } catch (Exception unused) {
                Toast.makeText(this, "Sharing App Not Installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns false only when the package manager throws NameNotFoundException for the name.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onBackPressed() {
        // The elapsed time is the current time in seconds, cast to int, minus the stored "mytime".
        // For example, with mytime 1000 and a current time of 1090, the result is 90. That reaches
        // an interval of 60, but not one of 120.
        final int WaitTimeSec = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - this.preferences.getInt2("mytime");
        if (AppConfig.adsEnabled && WaitTimeSec >= AppConfig.adIntervalSeconds) {
            InterstitialAd interstitialAd = AppConfig.interstitialAd;
            // If the shared interstitial is loaded, this press returns without leaving, whether or
            // not show() ran.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                // Only show the ad while the app is in the foreground.
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    AppConfig.shareAdPending = true;
                    AppConfig.interstitialAd.show();
                }
                // Back is deferred. onAdClosed() loads the next ad, clears the pending flag, stores
                // the time and only then leaves the screen.
                AppConfig.interstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {

                        AppConfig.loadInterstitialAd(ShareActivity.this.getApplicationContext());
                        AppConfig.shareAdPending = false;
                        ShareActivity.this.preferences.putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                        ShareActivity.super.onBackPressed();
                    }
                });
                return;
            }
            // An ad was due but not ready, so a new load is started and this press leaves
            // normally.
            AppConfig.loadInterstitialAd(getApplicationContext());
        }
        AppConfig.shareAdPending = false;
        super.onBackPressed();
    }

    public void onResume() {
        super.onResume();
    }
}
