/*
 * Reacts to MediaController playback events for the video save controller. On an error, it resumes
 * the shared static media controller on the activity's UI thread. Progress and prepared events are
 * ignored.
 */
package app.ui;

import android.app.Activity;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class PlaybackProgressListener implements MediaController.PlaybackCallback {
    public final VideoSaveController controller;

    public PlaybackProgressListener(VideoSaveController videoSaveController) {
        this.controller = videoSaveController;
    }

    @Override
    public void onError(MediaController mp, int what, int extra) {
        // The cast requires the controller's activity to be a VideoMakerActivity, or it throws
        // ClassCastException.
        Activity activity = (VideoMakerActivity) controller.activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                VideoSaveController.mediaController.resume();
            }
        });
    }

    @Override
    public void onProgress(MediaController mp, float progress) {

    }

    @Override
    public void onPrepared(MediaController mediaController) {

    }
}
