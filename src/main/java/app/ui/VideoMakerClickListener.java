/*
 * Click listener that holds a VideoMakerActivity, but its onClick is empty, so tapping its view
 * has no effect.
 */
package app.ui;

import android.view.View;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class VideoMakerClickListener implements View.OnClickListener {

    public final VideoMakerActivity activity;

    @Override
    public void onClick(View view) {
    }

    public VideoMakerClickListener(VideoMakerActivity activity) {
        this.activity = activity;
    }
}
