/*
 * Reads the duration and rotation once with MediaMetadataRetriever and sizes both seek bars to the
 * duration in milliseconds. As either handle moves, the start is kept at or before the end.
 * Dragging pauses playback and seeks; releasing plays again from the start handle. Save hands both
 * positions to TrimTask, which picks a free file name and runs trim on a background thread. On
 * success it opens ShareActivity with the new path; on failure it shows a toast.
 */
package videomedia.rainyphotovideo.Utils.VideoTrim;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Locale;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.ShareActivity;

/**
 * Plays the video given as "VideoPath", lets the user set a start and an end, and saves the part
 * between them as a new .mp4 in the creations folder by copying its samples (no re-encoding).
 */
public class VideoTrimmerActivity extends AppCompatActivity {
    public String videoPath;
    public VideoView videoView;
    public SeekBar startSeek;
    public SeekBar endSeek;
    public TextView startText;
    public TextView endText;
    /** Rotation of the video in degrees, kept in the saved file. */
    public int rotation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer);
        videoPath = getIntent().getStringExtra("VideoPath");
        videoView = findViewById(R.id.trim_video);
        startSeek = findViewById(R.id.trim_start);
        endSeek = findViewById(R.id.trim_end);
        startText = findViewById(R.id.trim_start_text);
        endText = findViewById(R.id.trim_end_text);
        Button saveButton = findViewById(R.id.trim_save);

        // Stays 0 if the metadata read fails; the prepared listener then sizes the bars from the
        // player.
        int duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // A missing duration makes parseInt throw NumberFormatException, a RuntimeException,
            // so the catch below leaves duration at 0.
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            String degrees = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            rotation = degrees == null ? 0 : Integer.parseInt(degrees);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // release declares IOException; it is ignored because the retriever is not used
                // again.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        setDuration(duration);

        SeekBar.OnSeekBarChangeListener handleListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The start never passes the end: the handle being moved pushes the other one.
                if (seekBar == startSeek && progress > endSeek.getProgress()) {
                    // Example: with the end at 5000, dragging the start to 6000 moves the end to
                    // 6000 too. That setProgress calls this listener again for endSeek, where 6000
                    // is not below the start, so only the times are redrawn.
                    endSeek.setProgress(progress);
                } else if (seekBar == endSeek && progress < startSeek.getProgress()) {
                    startSeek.setProgress(progress);
                }
                showTimes();
                if (fromUser) {
                    // Only user moves seek the video, so a handle pushed by the other one doesn't
                    // also jump playback.
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                videoView.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Playback resumes from the start handle, whichever handle was released.
                videoView.seekTo(startSeek.getProgress());
                videoView.start();
            }
        };
        startSeek.setOnSeekBarChangeListener(handleListener);
        endSeek.setOnSeekBarChangeListener(handleListener);

        videoView.setOnPreparedListener(mp -> {
            // A max of 0 means the metadata read failed, so the player's duration is used;
            // otherwise the handles keep their positions.
            if (endSeek.getMax() == 0) {
                setDuration(mp.getDuration());
            }
            videoView.seekTo(startSeek.getProgress());
            videoView.start();
        });
        videoView.setVideoPath(videoPath);

        saveButton.setOnClickListener(v -> {
            videoView.pause();
            // The handle positions are milliseconds, the unit trim expects.
            new TrimTask(startSeek.getProgress(), endSeek.getProgress()).execute();
        });
    }

    /** Both handles span the whole video; the start at 0, the end at the last millisecond. */
    public void setDuration(int durationMs) {
        // The max is set before the progress, so setProgress(durationMs) is not clamped to an
        // older, smaller max.
        startSeek.setMax(durationMs);
        endSeek.setMax(durationMs);
        startSeek.setProgress(0);
        endSeek.setProgress(durationMs);
        showTimes();
    }

    public void showTimes() {
        startText.setText("Start " + AudioPlayerActivity.formatTime(startSeek.getProgress()));
        endText.setText("End " + AudioPlayerActivity.formatTime(endSeek.getProgress()));
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    /**
     * Copies every track's samples from startMs to endMs of source into target. The copy starts at
     * the key frame at or before startMs, since frames before it can't be decoded without it.
     */
    public static void trim(String source, File target, long startMs, long endMs, int rotation) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(source);
            muxer = new MediaMuxer(target.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] muxerTracks = new int[trackCount];
            // Starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE any track reports, so
            // readSampleData has room for the biggest sample.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                // Every track is selected and added, so the extractor yields samples from all of
                // them. muxerTracks maps each extractor track index to its muxer track index.
                extractor.selectTrack(i);
                muxerTracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            // The orientation hint has to be set before muxer.start, which follows below.
            muxer.setOrientationHint(rotation);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long startUs = startMs * 1000L;
            long endUs = endMs * 1000L;
            long firstUs = -1;
            // The seek applies to all selected tracks. Example: with startMs 2500 and a key frame
            // at 2000 ms, copying begins at 2000 ms and the saved clip runs about 500 ms longer
            // than chosen.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            muxer.start();
            while (true) {
                int track = extractor.getSampleTrackIndex();
                long timeUs = extractor.getSampleTime();
                // A negative track means the extractor has run out. The first sample past endUs
                // ends the copy for every track at once.
                if (track < 0 || timeUs > endUs) {
                    break;
                }
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                if (firstUs < 0) {
                    // firstUs is the first copied sample of any track, so every track is shifted
                    // by the same amount and they stay aligned.
                    firstUs = timeUs;
                }
                // The new file starts at time 0.
                info.presentationTimeUs = timeUs - firstUs;
                // The sample flags pass the key-frame marks on to the muxer.
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(muxerTracks[track], buffer, info);
                extractor.advance();
            }
            // stop finishes the MP4. An exception before it skips stop, leaving only the releases
            // in the finally block.
            muxer.stop();
        } finally {
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
    }

    public class TrimTask extends AsyncTask<Void, Void, File> {
        public final long startMs;
        public final long endMs;

        public TrimTask(long startMs, long endMs) {
            this.startMs = startMs;
            this.endMs = endMs;
        }

        @Override
        public File doInBackground(Void... params) {
            // getString resolves against the enclosing activity. mkdirs returns false when the
            // folder already exists, and that result is ignored.
            File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.folder_name));
            folder.mkdirs();
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(System.currentTimeMillis());
            File target = new File(folder, "Trim_" + time + ".mp4");
            // A save in the same second as an earlier one takes a new name, so a failure deletes only its own file.
            for (int n = 1; target.exists(); n++) {
                // Example: with Trim_<stamp>.mp4 and Trim_<stamp>_1.mp4 both present, the loop
                // settles on Trim_<stamp>_2.mp4.
                target = new File(folder, "Trim_" + time + "_" + n + ".mp4");
            }
            try {
                trim(videoPath, target, startMs, endMs, rotation);
                return target;
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                target.delete();
                return null;
            }
        }

        @Override
        public void onPostExecute(File target) {
            if (target == null) {
                Toast.makeText(VideoTrimmerActivity.this, "The video could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(VideoTrimmerActivity.this, ShareActivity.class);
            intent.putExtra("VideoPath", target.getPath());
            intent.putExtra("filetype", "video");
            startActivity(intent);
            // Finishing the trimmer means back from the share screen doesn't return here.
            finish();
        }
    }
}
