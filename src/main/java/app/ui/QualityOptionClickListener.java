package app.ui;

import android.view.View;

import c.c.a.a.a_2;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class QualityOptionClickListener implements View.OnClickListener {

    public final VideoMakerActivity activity;

    @Override
    public void onClick(View v) {
        activity.highQualityLayout.setBackground(activity.getResources().getDrawable(R.drawable.quality_bg_main));
        activity.normalQualityLayout.setBackground(activity.getResources().getDrawable(R.drawable.quality_bg_gray));
        activity.lowRelLayout.setBackground(activity.getResources().getDrawable(R.drawable.quality_bg_gray));
        a_2.C(activity, R.color.white, activity.highQualityLabel);
        a_2.C(activity, R.color.black, activity.normalQualityLabel);
        a_2.C(activity, R.color.black, activity.lowQualityLabel);
        VideoMakerActivity.bitRate = 3000000;
        activity.controller.restart();
        activity.editPanel.setVisibility(View.GONE);
    }

    public QualityOptionClickListener(VideoMakerActivity activity) {
        this.activity = activity;
    }
}
