/*
 * Pauses the video and the GL render thread, then shows the edit panel. These are the same pause
 * steps as the play toggle, but the animator and handler loops are left running.
 */
package app.ui;

import android.view.View;

import videomedia.rainyphotovideo.Utils.PhotoMovieRender.GLTextureView;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class VideoMakerResetClickListener implements View.OnClickListener {
    public final VideoMakerActivity activity;

    public VideoMakerResetClickListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.controller.pauseVideo();
        GLTextureView glTextureView = activity.glTextureView;
        // With no texture view this throws NullPointerException, and the edit panel is never
        // shown.
        if (glTextureView == null) {
            throw new NullPointerException();
        }
        try {
            glTextureView.glThread.onPause();
        } catch (Exception e) {
            // a failing pause of the render thread is ignored
        }
        activity.editPanel.setVisibility(View.VISIBLE);
    }
}
