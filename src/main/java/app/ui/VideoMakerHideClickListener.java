/*
 * Hides the video maker's edit panel on click; VideoMakerResetClickListener is one place that
 * shows it again.
 */
package app.ui;

import android.view.View;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class VideoMakerHideClickListener implements View.OnClickListener {
    public final VideoMakerActivity activity;

    public VideoMakerHideClickListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editPanel.setVisibility(View.GONE);
    }
}
