/*
 * Plays an audio file whose path arrives as the intent's text extra, with a play/pause button, a
 * rotating icon, a seek bar, elapsed and total time labels, and a native ad banner. onCreate
 * prepares the MediaPlayer synchronously and reads the duration from metadata into clipLength.
 * setupClip then sizes the seek bar in milliseconds and writes the total length label. A Handler
 * loop copies the player position into the seek bar and the elapsed label every 100 ms until the
 * song completes or the screen is destroyed. A back press may first show a shared interstitial,
 * and navigation finishes once the ad closes.
 */
package videomedia.rainyphotovideo.Utils.VideoTrim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.ui.AppConfig;
import app.ui.PrefsHelper;

import videomedia.rainyphotovideo.R;

public class AudioPlayerActivity extends AppCompatActivity {
    public TextView lengthView;

    public String audioPath;
    public MediaPlayer mediaPlayer;
    public SeekBar seekBar;
    public ImageView playImageView;
    public RelativeLayout videoLayout;
    public ImageView playIconView;
    public TextView rightPointerView;
    public TextView songNameView;
    public Animation rotateAnimation;

    /**
     * Clip bounds in whole seconds, filled by setupClip: durationSeconds comes from the player,
     * startSeconds is always 0, and endSeconds is the smaller of the duration and clipLength.
     */
    public int durationSeconds = 0, startSeconds = 0, endSeconds = 0;
    /**
     * Used when the duration metadata can't be parsed; otherwise onCreate replaces it with the
     * song length in seconds.
     */
    public int clipLength = 60;  // 1 minute clip.

    /**
     * Built while the activity is constructed on the main thread, so the posted runnable runs on
     * the UI thread and can touch views.
     */
    public Handler progressHandler = new Handler();
    /**
     * Mirrors the player position into the seek bar and elapsed label, then reposts itself every
     * 100 ms. Only onCompletion and onDestroy remove it, so it keeps running while playback is
     * paused.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override public void run() {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            // Format the progress as [h:]mm:ss
            long progress = seekBar.getProgress();
            // Example: 3,725,000 ms gives 1 hour, a remainder of 125,000, 2 minutes and 5 seconds,
            // shown as 1:02:05; under an hour the hour part is dropped, as in 02:05.
            int hours = (int) (progress / 3600000L);
            long remainder = progress % 3600000L;
            int minutes = (int) remainder / 60000;
            int seconds = (int) (remainder % 60000L / 1000L);
            String hourText = hours > 0 ? hours + ":" : "";
            String minuteText = minutes < 10 ? "0" + minutes : "" + minutes;
            String secondText = (seconds < 10 ? "0" : "") + seconds;
            AudioPlayerActivity.this.lengthView.setText(new StringBuilder().append(hourText + minuteText + ":" + secondText).append("").toString());
            progressHandler.postDelayed(this, 100L);
        }
    };


    /**
     * Formats milliseconds as mm:ss, with minutes not wrapped at an hour: 125,000 ms gives 02:05
     * and 3,725,000 ms gives 62:05.
     */
    @SuppressLint("NewApi")
    public static String formatTime(long milliseconds) {
        return String.format("%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(milliseconds)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)))});
    }

    /**
     * Shows the native banner in adLayout, reusing the ad cached in AppConfig.bannerAd when there
     * is one; otherwise it requests an ad and fills the layout later, when the ad arrives.
     */
    public static void loadBannerAd(final Activity activity, final LinearLayout adLayout) {
        // Cleared first so the layout stays empty until an ad is ready.
        adLayout.removeAllViews();
        if (AppConfig.bannerAd == null) {
            String adUnitId = AppConfig.bannerAdUnitId;
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    // Cached so later calls show this ad without a new request.
                    AppConfig.bannerAd = ad;
                    View adView = activity.getLayoutInflater().inflate(R.layout.google_native_banner_creation, null);
                    populateAdView(AppConfig.bannerAd, (UnifiedNativeAdView) adView.findViewById(R.id.ad_view));
                    adLayout.removeAllViews();
                    adLayout.addView(adView);
                }
            };
            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Leaves the cache empty so the next call requests an ad again.
                    AppConfig.bannerAd = null;
                }

                @Override
                public void onAdClicked() {
                    // A clicked ad is dropped and a fresh one is requested into the same layout.
                    AppConfig.bannerAd = null;
                    AudioPlayerActivity.loadBannerAd(activity, adLayout);
                }
            };
            new AdLoader.Builder(activity, adUnitId).forUnifiedNativeAd(nativeAdListener).withAdListener(adListener).build()
                    .loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
            return;
        }
        View adView = activity.getLayoutInflater().inflate(R.layout.google_native_banner_creation, null);
        populateAdView(AppConfig.bannerAd, (UnifiedNativeAdView) adView.findViewById(R.id.ad_view));
        adLayout.removeAllViews();
        adLayout.addView(adView);
    }

    /**
     * Registers the media, headline, body and call-to-action views with the ad view and fills them
     * from the ad. setNativeAd comes last, after every asset view is registered and set.
     */
    public static void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaView.setMediaContent(nativeAd.getMediaContent());
        TextView headlineView = (TextView) adView.findViewById(R.id.ad_headline);
        TextView notificationView = (TextView) adView.findViewById(R.id.ad_notification_view);
        TextView bodyView = (TextView) adView.findViewById(R.id.ad_body);
        Button callToActionButton = (Button) adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionButton);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_audio_play);
        loadBannerAd(this, (LinearLayout) findViewById(R.id.native_banner));
        this.videoLayout = (RelativeLayout) findViewById(R.id.llVideoView);
        this.playImageView = (ImageView) findViewById(R.id.imgPlay);
        this.playIconView = (ImageView) findViewById(R.id.playicon);
        this.seekBar = (SeekBar) findViewById(R.id.seekBarVideo);
        this.lengthView = (TextView) findViewById(R.id.txtVideoLength);
        this.rightPointerView = (TextView) findViewById(R.id.right_pointer);
        this.songNameView = (TextView) findViewById(R.id.songname);
        // The path comes from the standard Intent.EXTRA_TEXT key; the player, the name split and
        // the metadata read all depend on it.
        this.audioPath = getIntent().getStringExtra("android.intent.extra.TEXT");
        this.rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_loading);
        try {
            // prepare is synchronous. If it throws, the error is only logged and the player stays
            // unprepared for the calls below.
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setDataSource(this.audioPath);
            this.mediaPlayer.prepare();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // The song name is the text after the last slash, e.g. /sdcard/Music/rain.mp3 shows
        // rain.mp3.
        String[] pathParts = this.audioPath.split("/");
        String afterSlash = pathParts[pathParts.length - 1];
        this.songNameView.setText(new StringBuilder().append(afterSlash).append("").toString());
        try {
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(getApplicationContext(), Uri.parse(this.audioPath));
            String durationText = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            metaRetriever.release();
            // A missing or non-numeric duration throws and is swallowed, which leaves clipLength
            // and the end label unchanged. The clip is the whole song, in seconds.
            long duration = Long.parseLong(durationText);
            this.clipLength = (int) (duration / 1000);
            this.rightPointerView.setText(new StringBuilder().append(formatTime(duration)).append("").toString());
        } catch (Exception e3) {
        }
        // Registered only after prepare() has returned, so this listener does not fire for that
        // first preparation.
        this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                AudioPlayerActivity.this.setupClip();
            }
        });
        // prepare() above is synchronous, so the player is already prepared here.
        setupClip();
        // On completion the update loop stops and the player rewinds to startSeconds, pauses and
        // shows the play icon. The next tap therefore starts from the beginning and restarts the
        // loop, because progress is 0.
        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                AudioPlayerActivity.this.progressHandler.removeCallbacks(AudioPlayerActivity.this.progressRunnable);
                AudioPlayerActivity.this.seekBar.setProgress(0);
                AudioPlayerActivity.this.mediaPlayer.seekTo(AudioPlayerActivity.this.startSeconds * 1000);
                AudioPlayerActivity.this.mediaPlayer.pause();
                AudioPlayerActivity.this.playImageView.setBackgroundResource(R.drawable.splay);
                AudioPlayerActivity.this.rotateAnimation.cancel();
            }
        });
        this.playImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggles playback; pausing stops the icon rotation but leaves the update loop
                // running.
                if (AudioPlayerActivity.this.mediaPlayer.isPlaying()) {
                    if (AudioPlayerActivity.this.mediaPlayer != null) {
                        AudioPlayerActivity.this.mediaPlayer.pause();
                        AudioPlayerActivity.this.rotateAnimation.cancel();
                        AudioPlayerActivity.this.playImageView.setBackgroundResource(R.drawable.splay);
                        AudioPlayerActivity.this.playImageView.setVisibility(0);
                        return;
                    }
                    return;
                }
                if (AudioPlayerActivity.this.mediaPlayer != null) {
                    AudioPlayerActivity.this.playIconView.startAnimation(AudioPlayerActivity.this.rotateAnimation);
                    AudioPlayerActivity.this.mediaPlayer.start();
                    AudioPlayerActivity.this.playImageView.setBackgroundResource(R.drawable.spause);
                    // The loop is posted only when progress is 0, which happens on the first play
                    // or after completion. A mid-song resume finds the earlier loop still running,
                    // so no second loop is started.
                    if (AudioPlayerActivity.this.seekBar.getProgress() == 0) {
                        AudioPlayerActivity.this.lengthView.setText("00:00");
                        AudioPlayerActivity.this.progressHandler.postDelayed(AudioPlayerActivity.this.progressRunnable, 100L);
                    }
                }
            }
        });
        // Progress values share the player's millisecond scale, so a user change can be passed
        // straight to seekTo.
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dragging the bar moves the song to that position (ms).
                if (fromUser) {
                    AudioPlayerActivity.this.mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Derives the clip bounds from the player's duration and writes the total length label.
     * Example: a 200 s song whose metadata was read has clipLength 200, so endSeconds is 200 and
     * the label reads 03:20. If the metadata read failed, clipLength stays 60 and the label reads
     * 01:00.
     */
    public final void setupClip() {
        this.durationSeconds = this.mediaPlayer.getDuration() / 1000;
        this.startSeconds = 0;
        int i = this.durationSeconds;
        int i2 = this.clipLength;
        if (i >= i2) {
            this.endSeconds = i2;
        } else {
            this.endSeconds = i;
        }
        // The seek bar spans the whole song in ms, not only the clip.
        this.seekBar.setMax(this.durationSeconds * 1000);
        this.mediaPlayer.seekTo(this.startSeconds * 1000);
        // Zero padding gives text like 05, which parses back to the same number, so clipSeconds is
        // simply endSeconds minus startSeconds.
        String startText = new StringBuilder().append(this.startSeconds).append("").toString();
        if (this.startSeconds < 10) {
            startText = new StringBuilder().append("0").append(this.startSeconds).toString();
        }
        int clipStartMinutes = Integer.parseInt(startText) / 60;
        int clipStartSeconds = Integer.parseInt(startText) % 60;
        String endText = new StringBuilder().append(this.endSeconds).append("").toString();
        if (this.endSeconds < 10) {
            endText = new StringBuilder().append("0").append(this.endSeconds).toString();
        }
        int clipSeconds = Integer.parseInt(endText) - Integer.parseInt(startText);
        final long clipLengthMillis = TimeUnit.SECONDS.toMillis(clipSeconds);
        // Posts the label update to the UI thread; when already called there, runOnUiThread runs
        // it at once.
        runOnUiThread(new Runnable() {
            public void run() {
                AudioPlayerActivity.this.rightPointerView.setText(formatTime(clipLengthMillis));
            }
        });
    }

    /**
     * Back navigation waits for an interstitial when ads are enabled, one is loaded, and at least
     * AppConfig.adIntervalSeconds have passed since the time stored under mytime.
     */
    @Override
    public void onBackPressed() {
        mediaPlayer.pause();
        final PrefsHelper prefsHelper = new PrefsHelper(this.getApplicationContext());
        // Epoch seconds minus the stored time; e.g. a stored 1,000 and a current 1,090 give 90,
        // which is compared with the interval.
        boolean interval = (int) TimeUnit.MILLISECONDS.toSeconds((long) System.currentTimeMillis()) - prefsHelper.getInt2("mytime") >= AppConfig.adIntervalSeconds;
        if (AppConfig.adsEnabled && interval) {
            InterstitialAd interstitialAd = AppConfig.interstitialAd;
            // When the process is not at least STARTED the ad is not shown, but the listener is
            // still set and the method returns, so this press does not navigate.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                // Show the interstitial only while the app is at least started
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    AppConfig.shareAdPending = true;
                    AppConfig.interstitialAd.show();
                }
                // Closing the ad requests the next one, records the close time so the interval
                // restarts, and completes the back navigation held above.
                AppConfig.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        AppConfig.loadInterstitialAd(AudioPlayerActivity.this.getApplicationContext());
                        AppConfig.shareAdPending = false;
                        int intervalTime = (int) TimeUnit.MILLISECONDS.toSeconds((long) System.currentTimeMillis());
                        prefsHelper.putInt("mytime", intervalTime);
                        AudioPlayerActivity.onAdClosed(AudioPlayerActivity.this);
                    }
                });
                return;
            }
            // No ad is loaded yet: a load is requested for a later press and navigation goes ahead
            // now.
            AppConfig.loadInterstitialAd(getApplicationContext());
        }
        AppConfig.shareAdPending = false;
        // Hands the press to the AndroidX back dispatcher instead of calling this override again.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Static helper the ad listener uses to finish the deferred back press on the given activity.
     */
    public static void onAdClosed(AudioPlayerActivity audioPlayerActivity) {
        audioPlayerActivity.getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The update loop and the player go with the screen.
        this.progressHandler.removeCallbacks(this.progressRunnable);
        // Released last; the loop was removed first so its next run can't query a released player.
        this.mediaPlayer.release();
    }


}
