/*
 * Switches the video maker screen to its photo tab. The photo list and center view are shown; the
 * transition, filter, frame, duration and edit panels are hidden; and the photo tab is
 * highlighted. Unlike the frame tab, no network check is made.
 */
package app.ui;

import android.view.View;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class PhotoModeClickListener implements View.OnClickListener {
    public final VideoMakerActivity activity;

    public PhotoModeClickListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.transitionRecycler.setVisibility(View.GONE);
        activity.filterRecycler.setVisibility(View.GONE);
        VideoMakerActivity.photoRecycler.setVisibility(View.VISIBLE);
        activity.framePanel.setVisibility(View.GONE);
        VideoMakerActivity.centerView.setVisibility(View.VISIBLE);
        activity.durationSeek.setVisibility(View.GONE);
        activity.highlightTab("photo");
        activity.editPanel.setVisibility(View.GONE);
    }
}
