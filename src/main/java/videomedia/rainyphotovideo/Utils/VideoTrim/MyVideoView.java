/*
 * A VideoView that, when a listener is set, also drives the owning Video_Play_Activity's controls
 * on each play and pause. pause stops the activity's progress updater and fades its play/pause
 * button in over 500 ms. start restarts the updates through startUpdates and fades the button out.
 * setOnPlayPauseListner stores the listener, which is only ever cast to Video_Play_Activity, since
 * the interface declares no methods.
 */
package videomedia.rainyphotovideo.Utils.VideoTrim;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.VideoView;

import app.ui.HideStarAnimationListener;
import app.ui.ShowStarAnimationListener;

import videomedia.rainyphotovideo.Utils.Video_Play_Activity;

public class MyVideoView extends VideoView {
    public PlayPauseListener listener;

    public MyVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void pause() {
        super.pause();

        // With no listener set, pausing behaves like a plain VideoView; a listener of any other
        // class fails the cast with a ClassCastException.
        PlayPauseListener currentListener = this.listener;
        if (currentListener != null) {
            Video_Play_Activity activity = (Video_Play_Activity) currentListener;
            Handler handler = activity.handler;
            // Removing the updater stops the activity's progress from advancing while paused;
            // either field may be null, so each is checked.
            if (handler != null) {
                Runnable runnable = activity.progressUpdater;
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            }
            // Fade the control view in while paused
            Animation animation = new AlphaAnimation(0.0F, 1.0F);
            animation.setDuration(500L);
            // Fill-after keeps the button at its final alpha once the fade ends.
            animation.setFillAfter(true);
            activity.playPauseButton.startAnimation(animation);
            animation.setAnimationListener(new ShowStarAnimationListener(activity));
        }
    }

    @Override
    public void start() {
        super.start();
        PlayPauseListener currentListener = this.listener;
        if (currentListener != null) {
            Video_Play_Activity activity = (Video_Play_Activity) currentListener;
            activity.startUpdates();
            // Fade the control view out while playing
            Animation animation = new AlphaAnimation(1.0F, 0.0F);
            animation.setDuration(500L);
            animation.setFillAfter(true);
            activity.playPauseButton.startAnimation(animation);
            animation.setAnimationListener(new HideStarAnimationListener(activity));

        }
    }

    public void setOnPlayPauseListner(PlayPauseListener listner)
    {
        this.listener = listner;
    }

    // The listener is expected to be a Video_Play_Activity
    public interface PlayPauseListener
    {
    }
}
