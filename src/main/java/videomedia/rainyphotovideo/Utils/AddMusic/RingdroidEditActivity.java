/*
 * Cutting screen: onCreate reads the song's frames with Mp3Frames, prepares a MediaPlayer on the
 * same path, and makes both seek bars span 0 to durationMs. The bars feed setStart and setEnd,
 * which clamp the two marks against each other and refresh the labels. togglePlay plays from
 * startMs, and save passes startMs and endMs to Mp3Frames.cut. Playback, save and onDestroy all
 * use the one player, which is released both when save leaves the screen and when the screen is
 * destroyed.
 */
package videomedia.rainyphotovideo.Utils.AddMusic;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

import app.ui.AppConfig;
import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.ShareActivity;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

/**
 * Cuts the song at "SongPath": it plays the song, shows its length and lets the user set a start
 * and an end; save copies the MP3 frames between them. For the video (AllSongActivity.forVideo)
 * the cut becomes files/Music/Temp.mp3 and the maker's music; from home it is saved in the
 * creations folder and shown on the share screen.
 */
public class RingdroidEditActivity extends Activity {
    public String songPath;
    public Mp3Frames mp3;
    /**
     * Created with the activity and prepared in onCreate; once save or onDestroy has released it,
     * it can no longer be used.
     */
    public MediaPlayer player = new MediaPlayer();
    public int durationMs;
    public int startMs;
    public int endMs;
    public SeekBar startSeek;
    public SeekBar endSeek;
    public TextView startText;
    public TextView endText;
    public TextView lengthText;
    public ImageView playButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringdroid_edit);
        this.songPath = getIntent().getStringExtra("SongPath");
        ((TextView) findViewById(R.id.song_title)).setText(new File(this.songPath).getName());
        this.startSeek = findViewById(R.id.start_seek);
        this.endSeek = findViewById(R.id.end_seek);
        this.startText = findViewById(R.id.start_time);
        this.endText = findViewById(R.id.end_time);
        this.lengthText = findViewById(R.id.song_length);
        this.playButton = findViewById(R.id.play);
        try {
            this.mp3 = Mp3Frames.read(new File(this.songPath));
            // durationUs is divided by 1000 to give the milliseconds that the seek bars,
            // formatTime and MediaPlayer.seekTo all use; for example, 183,500,000 becomes 183500.
            this.durationMs = (int) (this.mp3.durationUs / 1000);
        } catch (IOException e) {
            Toast.makeText(this, "This song can't be read", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        try {
            this.player.setDataSource(this.songPath);
            this.player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.startMs = 0;
        this.endMs = this.durationMs;
        this.lengthText.setText(VideoMakerActivity.formatTime(this.durationMs));
        this.startSeek.setMax(this.durationMs);
        this.endSeek.setMax(this.durationMs);
        this.startSeek.setProgress(0);
        this.endSeek.setProgress(this.durationMs);
        showTimes();
        SeekBar.OnSeekBarChangeListener trimListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from code, including by setStart and setEnd, arrives with fromUser
                // false and stops here, so those calls never loop back into themselves.
                if (!fromUser) {
                    return;
                }
                if (seekBar == RingdroidEditActivity.this.startSeek) {
                    setStart(progress);
                } else {
                    setEnd(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        this.startSeek.setOnSeekBarChangeListener(trimListener);
        this.endSeek.setOnSeekBarChangeListener(trimListener);
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** The start stays before the end. */
    public void setStart(int ms) {
        // Clamps the start to 0..endMs. With endMs at 30000, a drag to 45000 leaves startMs at
        // 30000, and the bar is pulled back to match. The start may equal the end.
        this.startMs = Math.max(0, Math.min(ms, this.endMs));
        this.startSeek.setProgress(this.startMs);
        showTimes();
    }

    public void setEnd(int ms) {
        // Clamps the end to startMs..durationMs. With startMs at 12000, a drag to 5000 gives endMs
        // 12000, so the cut can be empty but never negative.
        this.endMs = Math.min(this.durationMs, Math.max(ms, this.startMs));
        this.endSeek.setProgress(this.endMs);
        showTimes();
    }

    public void showTimes() {
        this.startText.setText(VideoMakerActivity.formatTime(this.startMs));
        this.endText.setText(VideoMakerActivity.formatTime(this.endMs));
    }

    /** Plays the chosen part from its start, or pauses. */
    public void togglePlay() {
        try {
            if (this.player.isPlaying()) {
                this.player.pause();
                this.playButton.setImageResource(R.drawable.splay);
            } else {
                // Each play restarts at the start mark rather than resuming where pause left off.
                this.player.seekTo(this.startMs);
                this.player.start();
                this.playButton.setImageResource(R.drawable.spause);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /** Writes the cut and goes on to the video maker or the share screen. */
    public void save() {
        File out;
        if (AllSongActivity.forVideo) {
            // Video cuts always go to the same private file, so each new cut replaces the previous
            // Temp.mp3.
            File dir = new File(getFilesDir(), "Music");
            dir.mkdirs();
            out = new File(dir, "Temp.mp3");
        } else {
            File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.folder_name));
            dir.mkdirs();
            // The name carries month, day and time to the second, so two saves within the same
            // second share one name.
            out = new File(dir, "Audio_" + new SimpleDateFormat("MMdd_HHmmss").format(System.currentTimeMillis()) + ".mp3");
        }
        try {
            this.mp3.cut(this.startMs, this.endMs, out);
        } catch (IOException e) {
            Toast.makeText(this, "The song could not be saved", Toast.LENGTH_SHORT).show();
            // After a failed cut the screen, the marks and the player stay as they were, so save
            // can be tried again.
            return;
        }
        // Released before the next screen starts; onDestroy releases it again after finish.
        this.player.release();
        if (AllSongActivity.forVideo) {
            AppConfig.outputUri = Uri.fromFile(out);
            // Back to the open video maker; the song list above it closes too.
            Intent intent = new Intent(this, VideoMakerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("VideoPath", out.getAbsolutePath());
            intent.putExtra("filetype", "audio");
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.player.release();
    }
}
