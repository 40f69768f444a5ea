/*
 * Carries the state of one save run (controller, output file, start time, dialog and exporter) and
 * receives the exporter's status callbacks. Each progress report is posted to the editor's UI
 * thread as a ProgressRunnable, which updates the dialog. On finish, it closes the dialog on the
 * UI thread and, after a good save, hands off to a ShareAdListener that opens the share screen.
 */
package app.ui;

import android.app.Dialog;
import android.widget.Toast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.ui.export.VideoExporter;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class ExportParams implements VideoExporter.ExportStatusListener {
    public final VideoSaveController saveController;
    public final File outputFile;
    public final long startTime;
    public final Dialog dialog;
    public final VideoExporter exporter;

    public ExportParams(VideoSaveController saveController, File outputFile, long startTime, Dialog dialog, VideoExporter exporter) {
        this.saveController = saveController;
        this.outputFile = outputFile;
        this.startTime = startTime;
        this.dialog = dialog;
        this.exporter = exporter;
    }

    /**
     * Progress views belong to the activity's main thread, so the update is handed to
     * runOnUiThread instead of being applied here.
     */
    @Override
    public void onProgress(int current, int total) {
        ((VideoMakerActivity) this.saveController.activity).runOnUiThread(new ProgressRunnable(this, current, total));
    }

    /**
     * Closes the save dialog and, when the video was written, goes to the share screen: after an
     * interstitial when one is ready and the ad interval has passed, else at once.
     */
    @Override
    public void onFinish(final boolean ok) {
        final VideoMakerActivity activity = (VideoMakerActivity) this.saveController.activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The back-key confirm in VideoSaveController may already have dismissed this
                // dialog, so it is dismissed only while still showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!ok) {
                    Toast.makeText(activity, "Video could not be saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                PrefsHelper prefs = new PrefsHelper(activity.getApplicationContext());
                ShareAdListener next = new ShareAdListener(ExportParams.this, prefs, outputFile.getAbsolutePath());
                // Whole seconds now minus the seconds ShareAdListener last stored under "mytime".
                // For example, now 1000 minus stored 940 gives 60, and with an interval of 60 that
                // passes.
                boolean interval = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - prefs.getInt2("mytime") >= AppConfig.adIntervalSeconds;
                if (AppConfig.adsEnabled && interval && AppConfig.interstitialAd != null && AppConfig.interstitialAd.isLoaded()) {
                    // Set before show and cleared again in ShareAdListener.onAdClosed.
                    AppConfig.shareAdPending = true;
                    AppConfig.interstitialAd.setAdListener(next);
                    AppConfig.interstitialAd.show();
                } else {
                    // With no ad to show, the same close path runs at once, so the timestamp and
                    // share step still happen.
                    next.onAdClosed();
                }
            }
        });
    }


}
