/*
 * Handles the end of the preview playback animator in the editor. Unless the tracker is reversing,
 * it removes the progress and frame callbacks, pauses the controller, stops the texture renderer
 * and shows the play button again. The first photo is selected again.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;

import app.animation.PlaybackAnimator;

import videomedia.rainyphotovideo.Utils.PhotoMovieRender.GLTextureView;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class VideoAnimationListener implements Animator.AnimatorListener {
    public final VideoMakerActivity activity;

    public VideoAnimationListener(VideoMakerActivity videoMakerActivity) {
        this.activity = videoMakerActivity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A pause also ends the animator (cancel); only a real end goes on.
        if (((PlaybackAnimator) VideoSaveController.mediaController.tracker).reversing) return;
        // Both queued tasks are removed before pausing, so no pending tick updates progress or
        // frames after playback has stopped.
        this.activity.progressHandler.removeCallbacks(this.activity.progressTask);
        VideoMakerActivity videoMakerActivity = this.activity;
        videoMakerActivity.frameHandler.removeCallbacks(videoMakerActivity.frameTask);
        this.activity.controller.pauseVideo();
        GLTextureView textureView = this.activity.glTextureView;
        if (textureView == null) {
            throw null;
        }
        // Any failure from stopping the renderer is swallowed, so the play button is still
        // restored below.
        try {
            textureView.renderer.stop();
        } catch (Exception unused) {
        }
        // Only while the play button is hidden is it shown again, with the frame index set to 0
        // and the photo list scrolled back to the first item.
        if (this.activity.playPauseView.getVisibility() == View.GONE) {
            this.activity.playPauseView.setVisibility(View.VISIBLE);
            this.activity.frameIndex = 0;
            VideoMakerActivity.photoRecycler.smoothScrollToPosition(0);

        }
    }
}
