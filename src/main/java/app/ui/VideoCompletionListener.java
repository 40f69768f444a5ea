/*
 * Runs when the player finishes a video. It marks the activity paused, stops the activity's
 * progress updates, sets both time labels to the full duration and fades the play/pause button in
 * over half a second.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import videomedia.rainyphotovideo.Utils.Video_Play_Activity;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Video_Play_Activity activity;

    public VideoCompletionListener(Video_Play_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(final MediaPlayer mediaPlayer) {
        activity.paused = true;

        // Removing the updater stops scheduled progress runs from overwriting the labels set just
        // below.
        activity.handler.removeCallbacks(activity.progressUpdater);
        // Elapsed is set to the full duration rather than the current position, so both labels
        // match once playback is complete.
        activity.elapsedText.setText(Video_Play_Activity.formatTime(mediaPlayer.getDuration()));
        activity.durationText.setText(Video_Play_Activity.formatTime(mediaPlayer.getDuration()));

        if (activity.handler != null && activity.progressUpdater != null) {
            activity.handler.removeCallbacks(activity.progressUpdater);
        }

        // Fades from fully transparent to opaque over 500 ms; fillAfter keeps the opaque state
        // after the animation ends.
        final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);

        activity.playPauseButton.startAnimation(animation);

        // The start callback makes the button visible, because an animation on an invisible view
        // would not be seen.
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        });
    }
}
