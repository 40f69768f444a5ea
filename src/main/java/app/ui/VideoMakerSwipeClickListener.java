/*
 * Pauses the video and the GL render thread, then opens SwipeImageActivity. The animator and
 * handler loops are left as they were.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import videomedia.rainyphotovideo.Utils.PhotoMovieRender.GLTextureView;
import videomedia.rainyphotovideo.Utils.SwipeImageActivity;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class VideoMakerSwipeClickListener implements View.OnClickListener {
    public final VideoMakerActivity activity;

    public VideoMakerSwipeClickListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.controller.pauseVideo();
        GLTextureView glTextureView = activity.glTextureView;
        // With no texture view this throws NullPointerException, and the new screen is not opened.
        if (glTextureView == null) {
            throw new NullPointerException();
        }
        try {
            glTextureView.glThread.onPause();
        } catch (Exception e) {
            // a failing pause of the render thread is ignored
        }
        // The intent is built with the application context, but it is started from the activity,
        // so no new-task flag is needed.
        activity.startActivity(new Intent(activity.getApplicationContext(), SwipeImageActivity.class));
    }
}
