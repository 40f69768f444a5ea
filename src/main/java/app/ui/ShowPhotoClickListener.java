/*
 * Switches the editor's bottom area to the photo tab. It highlights that tab and shows the scroll
 * area, the photo list and the center view. It hides the frame panel, the transition and filter
 * lists, the duration seek bar and the edit-image list.
 */
package app.ui;

import android.view.View;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class ShowPhotoClickListener implements View.OnClickListener {
    public final VideoMakerActivity activity;

    public ShowPhotoClickListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void  onClick(View view) {
        activity.framePanel.setVisibility(View.GONE);
        activity.bottomScroll.setVisibility(View.VISIBLE);
        activity.highlightTab("photo");
        activity.transitionRecycler.setVisibility(View.GONE);
        activity.filterRecycler.setVisibility(View.GONE);
        VideoMakerActivity.photoRecycler.setVisibility(View.VISIBLE);
        VideoMakerActivity.centerView.setVisibility(View.VISIBLE);
        activity.durationSeek.setVisibility(View.GONE);
        activity.editImageRecycler.setVisibility(View.GONE);
    }
}
