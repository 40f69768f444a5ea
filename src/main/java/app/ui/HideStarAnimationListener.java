/*
 * Ties the play/pause button to an animation's lifetime: the button is made visible when the
 * animation starts and invisible when it ends, so it shows only while the animation runs.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import videomedia.rainyphotovideo.Utils.Video_Play_Activity;

public class HideStarAnimationListener implements Animation.AnimationListener {
    public final Video_Play_Activity activity;

    public HideStarAnimationListener(Video_Play_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.playPauseButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.playPauseButton.setVisibility(View.VISIBLE);
    }
}
