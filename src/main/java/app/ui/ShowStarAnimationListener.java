/*
 * Makes the play/pause button visible as soon as the animation it listens to starts. The button
 * stays visible afterwards, because the end and repeat callbacks do nothing.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import videomedia.rainyphotovideo.Utils.Video_Play_Activity;

public class ShowStarAnimationListener implements Animation.AnimationListener {
    public final Video_Play_Activity activity;

    public ShowStarAnimationListener(Video_Play_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.playPauseButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
