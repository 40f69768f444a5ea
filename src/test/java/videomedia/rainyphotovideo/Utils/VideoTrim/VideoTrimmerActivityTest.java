/*
 * Robolectric tests of how VideoTrimmerActivity saves a trim, with ShadowSamples in place of
 * MediaExtractor. ShadowSamples serves five one-second key frames whose bytes equal their index,
 * so the saved file shows exactly which samples were kept. open() registers a 5000 ms duration for
 * the path and starts the activity with it in "VideoPath". The first test trims 1 s to 3 s and
 * checks the share intent and the bytes written. The second makes the extractor fail and checks
 * that trims already present in the creations folder are left untouched.
 */
package videomedia.rainyphotovideo.Utils.VideoTrim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static videomedia.rainyphotovideo.LocalServers.waitFor;

import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.ShareActivity;

/** Issue 17: the trimmer saves the part between start and end into the creations folder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoTrimmerActivityTest.ShadowSamples.class)
public class VideoTrimmerActivityTest {

    /** A one-track video of five 4-byte key frames, one a second; sample i holds the byte i. A "broken" file can't be read. */
    @Implements(MediaExtractor.class)
    public static class ShadowSamples {
        /**
         * Index of the current sample: 0 to 4 are real samples, and 5 or more means end of stream.
         * seekTo sets it and advance moves it on, so every read reports the sample last sought or
         * advanced to.
         */
        int sample;

        @Implementation
        protected void setDataSource(String path) throws IOException {
            // Any path containing "broken" fails here, which is how
            // open("/sdcard/Camera/broken.mp4") makes the save fail.
            if (path.contains("broken")) {
                throw new IOException("unreadable " + path);
            }
        }

        @Implementation
        protected int getTrackCount() {
            return 1;
        }

        @Implementation
        protected MediaFormat getTrackFormat(int track) {
            // Every track index gets the same 320 × 240 AVC format.
            return MediaFormat.createVideoFormat("video/avc", 320, 240);
        }

        @Implementation
        protected void selectTrack(int track) {
        }

        @Implementation
        protected void seekTo(long timeUs, int mode) {
            // Floors to whole seconds and clamps to the last sample, ignoring mode; for example
            // 1500000 µs gives sample 1 and 9 s gives sample 4.
            sample = (int) Math.min(4, timeUs / 1000000);
        }

        @Implementation
        protected int getSampleTrackIndex() {
            // -1 past the last sample marks end of stream, as MediaExtractor does.
            return sample < 5 ? 0 : -1;
        }

        @Implementation
        protected long getSampleTime() {
            // Sample i is timed at i seconds, in microseconds.
            return sample < 5 ? sample * 1000000L : -1;
        }

        @Implementation
        protected int getSampleFlags() {
            return MediaExtractor.SAMPLE_FLAG_SYNC;
        }

        @Implementation
        protected int readSampleData(ByteBuffer buffer, int offset) {
            // Absolute puts leave the buffer's position and limit unchanged; the return value is
            // the sample size, or -1 at the end.
            for (int i = 0; i < 4; i++) {
                buffer.put(offset + i, (byte) sample);
            }
            return sample < 5 ? 4 : -1;
        }

        @Implementation
        protected boolean advance() {
            // Increments before comparing, so moving from sample 4 to 5 returns false.
            return ++sample < 5;
        }
    }

    static VideoTrimmerActivity open(String path) {
        // The duration is registered for this exact path string, which makes both seek bars'
        // maximum 5000.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        Intent intent = new Intent().putExtra("VideoPath", path);
        return Robolectric.buildActivity(VideoTrimmerActivity.class, intent).setup().get();
    }

    @Test
    public void savesThePartBetweenStartAndEndAndOpensShare() throws Exception {
        VideoTrimmerActivity activity = open("/sdcard/Camera/b.mp4");
        assertEquals(5000, activity.endSeek.getMax());

        // With start at 1 s and end at 3 s, the expected bytes are samples 1, 2 and 3, so the
        // sample at exactly 3000000 µs is kept.
        activity.startSeek.setProgress(1000);
        activity.endSeek.setProgress(3000);
        activity.findViewById(R.id.trim_save).performClick();
        // Waits until some activity has been started, since the test reads the intent only after
        // that.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("video", next.getStringExtra("filetype"));
        File saved = new File(next.getStringExtra("VideoPath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.folder_name)),
                saved.getParentFile());
        // Like the host muxer, the file holds just the sample payloads in order: 3 samples × 4
        // bytes.
        assertArrayEquals(new byte[]{1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3}, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aFailedSaveKeepsTheTrimsSavedInTheSameSecond() throws Exception {
        VideoTrimmerActivity activity = open("/sdcard/Camera/broken.mp4");
        // Earlier trims named for every second the failing save may fall in.
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.folder_name));
        folder.mkdirs();
        // One file for every second from one before now to 29 after, in the same yyyyMMdd_HHmmss
        // form, so whichever second the save uses for its name already holds a file of byte 7; 31
        // files in all.
        long now = System.currentTimeMillis();
        for (int second = -1; second < 30; second++) {
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(now + second * 1000L);
            Files.write(new File(folder, "Trim_" + time + ".mp4").toPath(), new byte[] {7});
        }
        activity.findViewById(R.id.trim_save).performClick();
        // A toast marks that the failed save has ended.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        // Still 31 files, each still {7}: the failure neither adds a file nor replaces or deletes
        // an existing one.
        assertEquals(31, folder.list().length);
        for (File trim : folder.listFiles()) {
            assertArrayEquals(new byte[] {7}, Files.readAllBytes(trim.toPath()));
        }
    }
}
