/*
 * Plays the video path from the launching intent in MyVideoView, starting at once. The paused flag
 * follows the button and onPause. Once startUpdates runs, progressUpdater reposts itself every 100
 * ms to move the seek bar and elapsed time, until onDestroy removes it. Preparation and completion
 * are handed to VideoPreparedListener and VideoCompletionListener, which receive this activity.
 */
package videomedia.rainyphotovideo.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.VideoCompletionListener;
import app.ui.VideoPreparedListener;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.VideoTrim.MyVideoView;

/**
 * Plays the file named by Intent.EXTRA_TEXT, with a play/pause button, a seek bar and the elapsed
 * and total times.
 */
public class Video_Play_Activity extends Activity implements MyVideoView.PlayPauseListener {
    public MyVideoView videoView;
    public View playPauseButton;
    public SeekBar seekBar;
    public TextView elapsedText, durationText;
    public boolean paused = false;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Moves the seek bar and the elapsed time with the playback, every 100 ms while playing.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int position = videoView.getCurrentPosition();
            seekBar.setProgress(position);
            elapsedText.setText(formatTime(position));
            // The chain keeps running while paused, re-reading the same position; only
            // removeCallbacks stops it.
            handler.postDelayed(this, 100);
        }
    };

    /**
     * "mm:ss", or "h:mm:ss" from one hour on; 65000 ms gives "01:05".
     */
    public static String formatTime(int ms) {
        // Integer division drops the milliseconds: 65999 ms is still 65 s and shows as "01:05".
        int seconds = ms / 1000;
        int h = seconds / 3600;
        if (h > 0) {
            // Example: 3725000 ms is 3725 s, so h = 1, minutes are (3725 / 60) % 60 = 2 and
            // seconds are 5, giving "1:02:05".
            return String.format("%d:%02d:%02d", h, (seconds / 60) % 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public void startUpdates() {
        // Removing first means repeated calls leave a single chain of updates.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        videoView = findViewById(R.id.videoView);
        playPauseButton = findViewById(R.id.play_pause);
        seekBar = findViewById(R.id.seekbar);
        elapsedText = findViewById(R.id.txt_elapsed);
        durationText = findViewById(R.id.txt_duration);

        videoView.setOnPlayPauseListner(this);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setVideoPath(getIntent().getStringExtra(Intent.EXTRA_TEXT));

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paused) {
                    paused = false;
                    videoView.start();
                } else {
                    paused = true;
                    videoView.pause();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek; the updater's own setProgress calls arrive with fromUser
                // false and are ignored here.
                if (fromUser) {
                    videoView.seekTo(progress);
                    elapsedText.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Called right after the path is set; playback begins once the view has prepared the file.
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a running video is paused, and the flag makes the next button tap resume it.
        if (!paused) {
            paused = true;
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The updater refers to the views and reposts itself, so it is removed before the activity
        // goes away.
        handler.removeCallbacks(progressUpdater);
        super.onDestroy();
    }
}
