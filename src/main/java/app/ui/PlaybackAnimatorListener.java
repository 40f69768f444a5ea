/*
 * Reacts to the end of the playback animator and ignores its other events. When the animator is
 * not reversing, it stops the activity's progress and frame callbacks and pauses the video and the
 * GL render thread. If the play button is hidden at that point, it shows the button and rewinds to
 * the first frame and the start of the photo strip.
 */
package app.ui;

import android.animation.Animator;

import app.animation.PlaybackAnimator;

import videomedia.rainyphotovideo.Utils.PhotoMovieRender.GLTextureView;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class PlaybackAnimatorListener implements Animator.AnimatorListener {
    public final VideoMakerActivity activity;

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    public PlaybackAnimatorListener(VideoMakerActivity videoMakerActivity) {
        this.activity = videoMakerActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A pause also ends the animator (cancel); only a real end goes on.
        if (((PlaybackAnimator) VideoSaveController.mediaController.tracker).reversing) return;
        // Both handler tasks are removed first so no pending tick advances progress or frames
        // after playback has stopped.
        this.activity.progressHandler.removeCallbacks(this.activity.progressTask);
        this.activity.frameHandler.removeCallbacks(this.activity.frameTask);
        this.activity.controller.pauseVideo();
        GLTextureView glTextureView = this.activity.glTextureView;
        if (glTextureView == null) {
            throw null;
        }
        try {
            // Errors from pausing the render thread are swallowed so the button and rewind steps
            // below still run.
            glTextureView.glThread.onPause();
        } catch (Exception e) {
        }
        // Show the play button again and rewind once playback has finished
        if (this.activity.playPauseView.getVisibility() == 8) {
            this.activity.playPauseView.setVisibility(0);
            this.activity.frameIndex = 0;
            VideoMakerActivity.photoRecycler.smoothScrollToPosition(0);

        }
    }
}
