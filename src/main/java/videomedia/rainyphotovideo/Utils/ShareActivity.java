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
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import b.p.e_2;
import b.p.r;
import b.w.u;

import c.c.a.a.a_2;
import c.d.a.b_2;
import c.l.b.b.a.c_2;
import c.l.b.b.a.d_2;
import c.l.b.b.a.m_2;
import c.l.b.b.a.n;
import c.l.b.b.a.w.k_2;
import c.l.b.b.f.a.bl2;
import c.l.b.b.f.a.c5;
import c.l.b.b.f.a.io2;
import c.l.b.b.f.a.k5;
import c.l.b.b.f.a.lo2;
import c.l.b.b.f.a.mm2;
import c.l.b.b.f.a.tk2;
import c.l.b.b.f.a.tl2;
import c.l.b.b.f.a.wa;
import c.l.b.b.f.a.yl2;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.ui.AppConfig;
import app.ui.PrefsHelper;
import app.ui.RateDialog;
import app.ui.ShareFacebookListener;
import app.ui.ShareFileClickListener;
import app.ui.ShareInstagramListener;
import app.ui.ShareMediaScanListener;
import app.ui.ShareWhatsAppListener;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.VideoTrim.AudioPlayerActivity;

/**
 * Shows the file saved at the "VideoPath" extra with its name, size and duration, and offers play,
 * share, delete and a native ad.
 */
public class ShareActivity extends Activity {
    public RelativeLayout videoCardLayout;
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
    public PrefsHelper preferences;

    public ShareActivity() {
        new Formatter(this.formatBuilder, Locale.getDefault());
    }

    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            toString();
            // Splash stores the screen height in AppConfig.colorIndex and 660dp in pixels in
            // AppConfig.scaledDensity. Taller screens get the fixed layout and shorter ones the
            // scrolling layout. At density 3 the threshold is 1980px.
            setContentView(AppConfig.colorIndex > AppConfig.scaledDensity ? R.layout.share_activity : R.layout.share_activity_scroll);
            this.preferences = new PrefsHelper(this);
            this.videoPath = getIntent().getStringExtra("VideoPath");
            // The intent must carry a "filetype" extra. Any value other than "video" is scanned as
            // audio.
            if (getIntent().getStringExtra("filetype").equals("video")) {
                // Adds the file to the media store so galleries and players can list it.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{this.videoPath}, new String[]{"video/*"}, null);
            } else {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{this.videoPath}, new String[]{"audio/*"}, null);
            }
            // The rate dialog appears on every visit until the "rate" preference holds the string
            // "true".
            if (!this.preferences.getString("rate").equals("true")) {
                new RateDialog(this).show();
            }
            // sharePath drives naming, playing and sharing. videoPath drives the thumbnail, size,
            // duration and delete.
            this.sharePath = this.videoPath;
            loadNativeAd(this, (RelativeLayout) findViewById(R.id.nativeAd));
            this.homeButton = (ImageView) findViewById(R.id.home);
            this.shareButton = (LinearLayout) findViewById(R.id.share);
            this.thumbnailView = (ImageView) findViewById(R.id.thumb);
            this.deleteButton = (ImageView) findViewById(R.id.delete);
            this.pathText = (TextView) findViewById(R.id.path);
            this.sizeText = (TextView) findViewById(R.id.sizevideo);
            this.durationText = (TextView) findViewById(R.id.duration);
            // Shows only the text after the last "/". For "/sdcard/Movies/out.mp4" that is
            // "out.mp4". A path with no "/" is shown whole.
            String[] pathParts = this.sharePath.split("/");
            String substring = pathParts[pathParts.length - 1];
            TextView textView = this.pathText;
            String str2 = "";
            textView.setText("" + substring);
            if (this.videoPath != null) {
                b_2.e(this).k(this.videoPath).x(this.thumbnailView);
                try {
                    TextView textView2 = this.durationText;
                    StringBuilder durationBuilder = new StringBuilder().append("");
                    // Reads the media duration in milliseconds; 0 when it cannot be read.
                    long duration;
                    MediaPlayer mediaPlayer = null;
                    try {
                        // The player only reads the duration. finally resets and releases it on
                        // both success and failure.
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
                    // An unreadable file gives 0 ms, shown as "00:00".
                    durationBuilder.append(formatDuration(duration));
                    textView2.setText(durationBuilder.toString());
                } catch (Exception unused) {
                }
                // File.length() returns 0 for a missing file, which shows "Size: 0.00 KB".
                long length = new File(this.videoPath).length();
                TextView textView3 = this.sizeText;
                StringBuilder sizeBuilder = a_2.q("Size: ");
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // Binary units: 1048576 = 1024², 1.0737418E9 ≈ 1024³, 1.0995116E12 ≈ 1024⁴.
                // 5,242,880 bytes shows "5.00 MB". At 1024⁴ bytes or more str2 stays empty and
                // only "Size: " is shown.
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
                    // A path containing ".mp3" anywhere opens the audio player. Every other path
                    // opens the video player.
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
            this.whatsAppButton.setOnClickListener(new ShareWhatsAppListener(this));
            this.instagramButton.setOnClickListener(new ShareInstagramListener(this));
            this.facebookButton.setOnClickListener(new ShareFacebookListener(this));
            this.shareBar.setOnClickListener(new ShareFileClickListener(this));
            this.homeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ShareActivity.this.startActivity(new Intent(ShareActivity.this.getApplicationContext(), HomeActivity.class));
                }
            });
            // shareBar and shareButton are the same R.id.share view. This listener replaces the
            // ShareFileClickListener set above, so a tap rescans the file and continues in
            // ShareMediaScanListener.
            this.shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ShareActivity shareActivity = ShareActivity.this;
                    // With null MIME types the scanner infers the type from the file itself.
                    MediaScannerConnection.scanFile(shareActivity, new String[]{shareActivity.sharePath}, null, new ShareMediaScanListener(shareActivity));
                }
            });
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(ShareActivity.this, R.style.UserDialog);
                    // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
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
                            File file = new File(ShareActivity.this.videoPath);
                            // The screen closes only if the file existed. finish() runs whether or
                            // not delete() succeeds.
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
     * AppConfig.rewardAd caches one loaded native ad across screens. If it is set, it is shown at
     * once with no request. Otherwise a request is built and the ad is inflated when it arrives.
     */
    public final void loadNativeAd(final Activity ac, final RelativeLayout adLayout) {
        adLayout.removeAllViews();
        if (AppConfig.rewardAd == null) {
            final String str = AppConfig.nativeAdUnitId;
            k_2.a_2 adLoadedListener = new k_2.a_2() {
                public final void d(k_2 nativeAd) {
                    // Cache first so later calls take the immediate branch below.
                    AppConfig.rewardAd = nativeAd;
                    View adRoot = ac.getLayoutInflater().inflate(R.layout.native_exit_new, null);
                    UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) adRoot.findViewById(R.id.ad_view);
                    ShareActivity.this.populateAdView(AppConfig.rewardAd, unifiedNativeAdView);
                    // Clear again so the container never holds more than one ad view.
                    adLayout.removeAllViews();
                    adLayout.addView(adRoot);
                }
            };
            c_2 adListener = new c_2() {
                // Drops the cached ad and loads a fresh one into the same container.
                public final void p() {
                    AppConfig.rewardAd = null;
                    ShareActivity.reloadNativeAd(ShareActivity.this, ac, adLayout);
                }

                public final void t(n nVar) {
                    // A failed load only clears the cache. Nothing retries here.
                    AppConfig.rewardAd = null;
                }
            };
            d_2 adLoader = null;
            u.m(ac, "context cannot be null");
            mm2 loaderBuilder = (mm2) new tl2(yl2.j.b, ac, str, new wa()).b(ac, false);
            // A RemoteException from each builder step is ignored and the next step still runs.
            try {
                loaderBuilder.V6(new k5(adLoadedListener));
            } catch (RemoteException e) {
            }
            try {
                loaderBuilder.h6(new tk2(adListener));
            } catch (RemoteException e2) {
            }
            try {
                adLoader = new d_2(ac, loaderBuilder.h7());
            } catch (RemoteException e3) {
            }
            lo2 requestBuilder = new lo2();
            requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            io2 adRequest = new io2(requestBuilder);
            try {
                adLoader.b.Q6(bl2.a(adLoader.a, adRequest));
                return;
            } catch (RemoteException e4) {
                return;
            }
        }
        // Cached ad: inflate and bind without a network request.
        View adRoot = ac.getLayoutInflater().inflate(R.layout.native_exit_new, null);
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) adRoot.findViewById(R.id.ad_view);
        populateAdView(AppConfig.rewardAd, unifiedNativeAdView);
        adLayout.removeAllViews();
        adLayout.addView(adRoot);
    }

    /**
     * Static bridge the anonymous listener uses to restart loading on this activity.
     */
    public static void reloadNativeAd(ShareActivity shareActivity, final Activity ac, final RelativeLayout adLayout) {
        shareActivity.loadNativeAd(ac, adLayout);
    }

    /**
     * Registers every asset view before setNativeAd, which comes last. A missing icon is GONE (8)
     * and collapses its space. A missing price or store is INVISIBLE (4) and keeps the layout
     * fixed.
     */
    public void populateAdView(k_2 nativeAd, UnifiedNativeAdView adView) {
        MediaView adMedia = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(adMedia);
        adMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        adMedia.setMediaContent(nativeAd.d());
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.c());
        ((TextView) adView.getBodyView()).setText(nativeAd.a());
        ((Button) adView.getCallToActionView()).setText(nativeAd.b());
        if (((c5) nativeAd).c_4 == null) {
            adView.getIconView().setVisibility(8);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(((c5) nativeAd).c_4.b);
            adView.getIconView().setVisibility(0);
        }
        if (nativeAd.e() == null) {
            adView.getPriceView().setVisibility(4);
        } else {
            adView.getPriceView().setVisibility(0);
            ((TextView) adView.getPriceView()).setText(nativeAd.e());
        }
        if (nativeAd.f() == null) {
            adView.getStoreView().setVisibility(4);
        } else {
            adView.getStoreView().setVisibility(0);
            ((TextView) adView.getStoreView()).setText(nativeAd.f());
        }
        adView.setNativeAd(nativeAd);
    }

    @SuppressLint({"NewApi"})
    public static String formatDuration(long j) {
        return String.format("%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(j)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(j) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(j)))});
    }

    /**
     * Does nothing if the file at sharePath is missing.
     */
    public void shareVideo(String packageName) {
        File file = new File(this.sharePath);
        if (file.exists()) {
            // Above API 21 a content URI is used. Its authority, package name plus
            // ".fileprovider", must match the manifest provider. Older versions use a file URI.
            Uri uri = Build.VERSION.SDK_INT > 21 ? FileProvider.a(getApplicationContext(), getPackageName() + ".fileprovider").b(file) : Uri.fromFile(file);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            // Limits the share to one app. If that app is absent, startActivity throws and the
            // toast below is shown.
            intent.setPackage(packageName);
            intent.putExtra("android.intent.extra.TEXT", "Download This Photo Video Maker Application :  https://play.google.com/store/apps/details?id=videomedia.rainyphotovideo");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType("video/*");
            try {
                startActivity(intent);
            } catch (Exception unused) {
                Toast.makeText(this, "Sharing App Not Installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * True when PackageManager has info for the package. Flags 0 requests no extra data.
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
        // "mytime" holds the epoch seconds of the last interstitial. The difference is the number
        // of seconds since then.
        final int WaitTimeSec = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - this.preferences.getInt("mytime");
        if (AppConfig.adsEnabled && WaitTimeSec >= AppConfig.adIntervalSeconds) {
            m_2 interstitialAd = AppConfig.interstitialAd;
            if (interstitialAd != null && interstitialAd.a()) {
                // Only show the ad while the app is in the foreground.
                if (r.k.h.b_4.compareTo(e_2.b_2.STARTED) >= 0) {
                    // Marks an interstitial as showing. Every exit path below clears the flag
                    // again.
                    AppConfig.shareAdPending = true;
                    AppConfig.interstitialAd.f();
                }
                // Back is deferred. q() loads the next ad, clears the pending flag, stores the
                // time and only then leaves the screen.
                AppConfig.interstitialAd.c(new c_2() {
                    public void q() {
                        AppConfig.loadInterstitialAd(ShareActivity.this.getApplicationContext());
                        AppConfig.shareAdPending = false;
                        ShareActivity.this.preferences.putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                        ShareActivity.super.onBackPressed();
                    }
                });
                return;
            }
            // No ready ad: request one for next time and go back immediately.
            AppConfig.loadInterstitialAd(getApplicationContext());
        }
        AppConfig.shareAdPending = false;
        super.onBackPressed();
    }

    public void onResume() {
        super.onResume();
    }
}
