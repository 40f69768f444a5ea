/*
 * Selects the high quality option. It gives that option the main background and white text, greys
 * the other two with black text, sets the bitrate, starts the save and hides the edit panel.
 */
package app.ui;

import android.view.View;

import app.util.ViewUtils;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class QualityOptionClickListener implements View.OnClickListener {

    public final VideoMakerActivity activity;

    @Override
    public void onClick(View v) {
        activity.highQualityLayout.setBackground(activity.getResources().getDrawable(R.drawable.quality_bg_main));
        activity.normalQualityLayout.setBackground(activity.getResources().getDrawable(R.drawable.quality_bg_gray));
        activity.lowRelLayout.setBackground(activity.getResources().getDrawable(R.drawable.quality_bg_gray));
        ViewUtils.setTextColor(activity, R.color.white, activity.highQualityText);
        ViewUtils.setTextColor(activity, R.color.black, activity.normalQualityText);
        ViewUtils.setTextColor(activity, R.color.black, activity.lowQualityText);
        // Set before saveVideo is called, so any read of bitRate during the save gets this value.
        VideoMakerActivity.bitRate = 3000000;
        activity.controller.saveVideo();

        activity.editPanel.setVisibility(View.GONE);
    }

    public QualityOptionClickListener(VideoMakerActivity activity) {
        this.activity = activity;
    }
}
