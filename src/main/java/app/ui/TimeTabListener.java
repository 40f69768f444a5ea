/*
 * Switches the video maker screen to its time tab. selectTab is given "time" and the duration seek
 * bar is made visible. The transition and filter strips, frame panel, photo strip, centre view and
 * edit panel are hidden.
 */
package app.ui;

import android.view.View;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class TimeTabListener implements View.OnClickListener {
    public final VideoMakerActivity activity;


    public TimeTabListener(VideoMakerActivity videoMakerActivity) {
        this.activity = videoMakerActivity;
    }

    @Override
    public void onClick(View view) {
        VideoMakerActivity.selectTab(activity, "time");
        activity.transitionRecycler.setVisibility(View.GONE);
        activity.filterRecycler.setVisibility(View.GONE);
        activity.durationSeek.setVisibility(View.VISIBLE);
        activity.framePanel.setVisibility(View.GONE);

        VideoMakerActivity.photoRecycler.setVisibility(View.GONE);
        VideoMakerActivity.centerView.setVisibility(View.GONE);

        activity.editPanel.setVisibility(View.GONE);
    }
}
