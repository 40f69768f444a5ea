/*
 * Switches the video maker screen to its edit tab. selectTab is given "edit"; the transition and
 * filter strips, photo strip, centre view, frame panel and duration seek bar are hidden; and the
 * edit image strip and edit panel are made visible.
 */
package app.ui;

import android.view.View;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class EditTabListener implements View.OnClickListener {
    public final VideoMakerActivity activity;


    public EditTabListener(VideoMakerActivity videoMakerActivity) {
        this.activity = videoMakerActivity;
    }

    @Override
    public void onClick(View view) {
        VideoMakerActivity.selectTab(activity, "edit");
        activity.transitionRecycler.setVisibility(View.GONE);
        activity.filterRecycler.setVisibility(View.GONE);
        VideoMakerActivity.photoRecycler.setVisibility(View.GONE);

        VideoMakerActivity.centerView.setVisibility(View.GONE);
        activity.framePanel.setVisibility(View.GONE);
        activity.durationSeek.setVisibility(View.GONE);
        // The edit tab's own strip: a cell opens that photo in the editor.
        activity.editImageRecycler.setVisibility(View.VISIBLE);


        activity.editPanel.setVisibility(View.VISIBLE);

    }


}
