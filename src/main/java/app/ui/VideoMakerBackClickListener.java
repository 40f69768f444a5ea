/*
 * Forwards a click on the video maker's back control to the activity's onBackPressed, so it acts
 * like the system back key.
 */
package app.ui;

import android.view.View;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class VideoMakerBackClickListener implements View.OnClickListener {
    public final VideoMakerActivity activity;

    public VideoMakerBackClickListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
