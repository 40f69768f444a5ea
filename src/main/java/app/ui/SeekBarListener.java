package app.ui;

import com.xw.repo.BubbleSeekBar;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

/**
 * Implements BubbleSeekBar.k_2 without overrides here and only keeps the activity.
 */
public class SeekBarListener implements BubbleSeekBar.k_2 {
    public final VideoMakerActivity activity;

    public SeekBarListener(VideoMakerActivity mediaCallback) {
        this.activity = mediaCallback;
    }

}
