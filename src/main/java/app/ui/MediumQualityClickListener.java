/*
 * Applies one export quality choice: it gives lowRelLayout the main background and white text,
 * turns the other two options gray with black text, sets the shared VideoMakerActivity.bitRate to
 * 1000000, then starts the save and hides the edit panel.
 */
package app.ui;

import android.view.View;

import app.util.ViewUtils;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class MediumQualityClickListener implements View.OnClickListener {
    public final VideoMakerActivity activity;

    public MediumQualityClickListener(final VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.highQualityLayout.setBackground(activity.getResources().getDrawable(R.drawable.quality_bg_gray));
        activity.normalQualityLayout.setBackground(activity.getResources().getDrawable(R.drawable.quality_bg_gray));
        activity.lowRelLayout.setBackground(activity.getResources().getDrawable(R.drawable.quality_bg_main));
        ViewUtils.setTextColor(activity, R.color.black, activity.highQualityText);
        ViewUtils.setTextColor(activity, R.color.black, activity.normalQualityText);
        ViewUtils.setTextColor(activity, R.color.white, activity.lowQualityText);
        // bitRate is static on the activity and is assigned before saveVideo() is called.
        VideoMakerActivity.bitRate = 1000000;
        activity.controller.saveVideo();
        activity.editPanel.setVisibility(View.GONE);
    }
}
