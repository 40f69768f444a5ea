/*
 * Switches the video maker screen to its transition tab. selectTab is given "trans" and the
 * transition strip is made visible. The filter strip, photo strip, frame panel, centre view,
 * duration seek bar and edit panel are hidden.
 */
package app.ui;

import android.view.View;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class TransitionTabListener implements View.OnClickListener {

    public final VideoMakerActivity activity;

    public TransitionTabListener(VideoMakerActivity videoMakerActivity) {
        this.activity = videoMakerActivity;
    }

    @Override
    public void onClick(View view) {
        VideoMakerActivity.selectTab(activity, "trans");
        activity.transitionRecycler.setVisibility(View.VISIBLE);
        activity.filterRecycler.setVisibility(View.GONE);
        VideoMakerActivity.photoRecycler.setVisibility(View.GONE);
        activity.framePanel.setVisibility(View.GONE);
        VideoMakerActivity.centerView.setVisibility(View.GONE);
        activity.durationSeek.setVisibility(View.GONE);
        activity.editPanel.setVisibility(View.GONE);
    }
}
