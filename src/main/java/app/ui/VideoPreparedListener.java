/*
 * Once the player is prepared, it seeks to 100 ms, sizes the seek bar to the video's duration in
 * milliseconds and fills the elapsed and total time labels. An IllegalStateException from the
 * player is caught and printed, and anything set before it stays as it is.
 */
package app.ui;

import android.media.MediaPlayer;

import videomedia.rainyphotovideo.Utils.Video_Play_Activity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final Video_Play_Activity activity;

    public VideoPreparedListener(Video_Play_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            // The seek bar max is the duration in milliseconds; for example, a 95-second video
            // gives a max of 95000.
            mp.seekTo(100);
            activity.seekBar.setMax(mp.getDuration());

            mp.getDuration();
            int duration = mp.getDuration();

            int durationSeconds = duration / 1000;
            // seekTo is asynchronous, so getCurrentPosition may still report the old position if
            // the seek has not finished yet.
            activity.elapsedText.setText(Video_Play_Activity.formatTime(mp.getCurrentPosition()));

            activity.durationText.setText(Video_Play_Activity.formatTime(mp.getDuration()));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
