/*
 * Toggles the video maker between playing and paused, using the play/pause view's visibility as
 * the state. When the view is hidden the movie is playing and a click pauses; otherwise a click
 * resumes. Pausing stops the controller, the GL render thread, the shared animator and both
 * handler loops. Resuming reposts the loops and restarts the others.
 */
package app.ui;

import android.view.View;

import app.animation.PlaybackAnimator;

import videomedia.rainyphotovideo.Utils.PhotoMovieRender.GLTextureView;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class VideoMakerPlayToggleClickListener implements View.OnClickListener {
    public final VideoMakerActivity activity;

    public VideoMakerPlayToggleClickListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.playPauseView.getVisibility() == View.GONE) {
            activity.playPauseView.setVisibility(View.VISIBLE);
            activity.controller.pauseVideo();
            GLTextureView glTextureView = activity.glTextureView;
            // A missing texture view ends the pause with NullPointerException before the animator
            // and loops are stopped.
            if (glTextureView == null) {
                throw new NullPointerException();
            }
            try {
                glTextureView.glThread.onPause();
            } catch (Exception e) {
                // a failing pause of the render thread is ignored
            }
            PlaybackAnimator.animator.pause();
            activity.frameHandler.removeCallbacks(activity.frameTask);
            // the time and the bar stay where the movie stopped; resuming reposts the loop
            activity.progressHandler.removeCallbacks(activity.progressTask);
        } else {
            // The progress task runs after 1 ms and the frame task after frameDelay, restarting
            // the loops removed on pause.
            activity.progressHandler.postDelayed(activity.progressTask, 1);
            activity.frameHandler.postDelayed(activity.frameTask, activity.frameDelay);
            activity.playPauseView.setVisibility(View.GONE);
            activity.controller.resumeVideo();
            activity.glTextureView.onResume();
            PlaybackAnimator.animator.resume();

        }
    }
}
