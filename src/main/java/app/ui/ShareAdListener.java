/*
 * Runs when an interstitial closes, or directly when none is shown, and moves from the editor to
 * the share screen. It asks AppConfig to load the next interstitial and clears the pending flag.
 * It stores the current time in seconds under "mytime", then starts ShareActivity with the video
 * path and finishes the editor.
 */
package app.ui;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import java.util.concurrent.TimeUnit;

import videomedia.rainyphotovideo.Utils.ShareActivity;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

/**
 * Listener whose onAdClosed callback moves the user from the editor to the share screen after the ad step.
 */
public class ShareAdListener extends AdListener {
    public final ExportParams parent;
    public final PrefsHelper prefs;
    public final String videoPath;

    public ShareAdListener(ExportParams parent, PrefsHelper prefs, String videoPath) {
        this.parent = parent;
        this.prefs = prefs;
        this.videoPath = videoPath;
    }

    @Override
    public void onAdClosed() {

        AppConfig.loadInterstitialAd((VideoMakerActivity) parent.saveController.activity);
        AppConfig.shareAdPending = false;
        PrefsHelper prefsHelper2 = this.prefs;

        // Stored in whole seconds, the same unit ExportParams subtracts it from when deciding
        // whether the ad interval has passed.
        prefsHelper2.putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        Intent intent = new Intent((VideoMakerActivity) parent.saveController.activity, ShareActivity.class);
        // The path and the "video" file type travel as intent extras under these exact keys.
        intent.putExtra("VideoPath", videoPath);
        intent.putExtra("filetype", "video");
        ((VideoMakerActivity) parent.saveController.activity).startActivity(intent);
        ((VideoMakerActivity) parent.saveController.activity).finish();
    }

}
