package app.ui;

import com.xw.repo.BubbleSeekBar;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

/**
 * The duration bar of the Time tab: the value is the seconds each photo stays, and letting go of
 * the bar rebuilds the movie with it.
 */
public class SeekBarListener implements BubbleSeekBar.OnProgressChangedListener {
    public final VideoMakerActivity activity;

    public SeekBarListener(VideoMakerActivity mediaCallback) {
        this.activity = mediaCallback;
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        if (fromUser) {
            // At least half a second, so each photo still has its transition.
            AppConfig.transitionDuration = Math.max(500, Math.round(progressFloat * 1000));
            this.activity.currentTime = 0.0D;
            this.activity.frameIndex = 0;
            this.activity.resetPlayback();
        }
    }


}
