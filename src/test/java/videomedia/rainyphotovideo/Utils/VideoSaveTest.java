/*
 * Robolectric tests that run a full export of VideoMakerActivity and check what reaches the
 * encoder and the share screen. setUp writes four single-colour JPEG photos and a small music
 * file, then registers shadow media data and a fake "video/avc" encoder. The encoder records each
 * non-empty input buffer in frames, copies it to its output and keeps the configured bit rate.
 * save() opens the maker, picks a transition, shrinks the output size, taps save and a quality
 * row, and idles until the activity finishes. The tests then read frame luma, the bit rate, the
 * share intent and the written file's length. tearDown clears the static shadow registrations.
 */
package videomedia.rainyphotovideo.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.view.Surface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.ui.AppConfig;
import app.ui.FrameSequencer;
import videomedia.rainyphotovideo.LocalServers;
import videomedia.rainyphotovideo.R;

/** Issue 8: save the movie of the video maker as an .mp4 (frames encoded, music muxed) and go on to the share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoSaveTest {
    /**
     * Photo colours in file order (image_0 to image_3); PHOTOS[i] pairs with LUMA[i].
     */
    static final int[] PHOTOS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    /** Their luma (Y of BT.601, as the exporter converts). */
    static final int[] LUMA = {82, 145, 41, 210};
    /**
     * Output width and height in pixels; one 4:2:0 frame is 48 × 48 × 3 / 2 = 3456 bytes, which is
     * also the fake codec's buffer size.
     */
    static final int SIZE = 48;
    /**
     * Payload of the fake MP3; the extractor returns it as the audio track's sample data, and the
     * expected file length adds MUSIC.length.
     */
    static final byte[] MUSIC = "music samples".getBytes();

    @Rule
    public final LocalServers.Server server = new LocalServers.Server();
    /**
     * One byte array per frame the encoder received, in encode order; save() clears it, so indexes
     * always count from the latest export's first frame.
     */
    final List<byte[]> frames = new ArrayList<>();
    /**
     * Bit rate from the most recent encoder configuration; each save overwrites it.
     */
    int encoderBitRate;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        // AppConfig fields are static and outlive a test, so both are reset; only
        // aChosenFrameIsDrawnOverEveryEncodedFrame sets an overlay frame.
        AppConfig.adsEnabled = false;
        AppConfig.placeholderBitmap = null;
        Context context = RuntimeEnvironment.getApplication();
        File images = context.getDir("images", Context.MODE_PRIVATE);
        for (int i = 0; i < PHOTOS.length; i++) {
            // Quality 100 keeps each JPEG close to its flat colour, which the ±6 luma tolerance
            // depends on.
            Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            photo.eraseColor(PHOTOS[i]);
            try (FileOutputStream out = new FileOutputStream(new File(images, "image_" + i + ".jpg"))) {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        // The music the photo picker leaves for the maker, as the player and the extractor know it.
        File music = new File(context.getFilesDir(), "Music/Temp.mp3");
        music.getParentFile().mkdirs();
        Files.write(music.toPath(), MUSIC);
        AppConfig.outputUri = Uri.parse(music.getPath());
        // Every source the shadow player opens reports 60000 ms with no preparation delay, longer
        // than the 6000 ms movie.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The extractor serves this path as one audio/mpeg track, 44.1 kHz stereo, whose samples
        // are MUSIC.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(music.getPath()),
                MediaFormat.createAudioFormat("audio/mpeg", 44100, 2), MUSIC);
        // Y plane 48 × 48 = 2304 bytes plus two quarter-size chroma planes of 576 bytes each, 3456
        // in all.
        int frameBytes = SIZE * SIZE * 3 / 2;
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(frameBytes, frameBytes,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        // The frame is echoed unchanged to the output, so the muxed file holds raw
                        // frames; this is why its length is 180 × frameBytes plus the music.
                        byte[] frame = new byte[in.remaining()];
                        in.get(frame);
                        if (frame.length > 0) { // not the end-of-stream buffer
                            frames.add(frame);
                        }
                        out.put(frame);
                    }

                    @Override
                    public void onConfigured(MediaFormat format, Surface surface, android.media.MediaCrypto crypto, int flags) {
                        // getInteger throws when the key is missing, so the exporter's format must
                        // carry a bit rate.
                        encoderBitRate = format.getInteger(MediaFormat.KEY_BIT_RATE);
                    }
                }));
    }

    @After
    public void tearDown() {
        // Shadow registrations are static, so they are cleared here before the next test registers
        // its own.
        ShadowMediaExtractor.reset();
        ShadowMediaCodec.clearCodecs();
    }

    /** Opens the maker on the four photos, picks the transition row, taps save and the quality row, waits for the end. */
    VideoMakerActivity save(int transitionRow, int qualityRow) throws Exception {
        frames.clear();
        // Static list, replaced before each build so no paths carry over from an earlier export.
        VideoMakerActivity.imagePaths = new ArrayList<>();
        VideoMakerActivity maker = Robolectric.buildActivity(VideoMakerActivity.class,
                new Intent().putExtra("VideoSize", "1:1")).setup().get();
        // With a supplier that is never true, this always runs all 10 rounds (500 ms of looper
        // time) to let loading settle.
        idle(() -> false, 10);
        RecyclerView transitions = maker.findViewById(R.id.recyclerviewtrans);
        // Robolectric does no layout of its own; a 4000 px width binds enough rows for
        // findViewHolderForAdapterPosition to return a holder instead of null.
        transitions.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        transitions.layout(0, 0, 4000, 200);
        transitions.findViewHolderForAdapterPosition(transitionRow).itemView.performClick();
        idle(() -> false, 10);
        // The export size is the project's (1500 x 1500 here); a small one keeps the test fast.
        AppConfig.outputWidth = SIZE;
        AppConfig.outputHeight = SIZE;
        maker.findViewById(R.id.save).performClick();
        // Save must first show the quality panel, because the quality row is tapped only after it.
        assertEquals(View.VISIBLE, maker.editPanel.getVisibility());
        maker.findViewById(qualityRow).performClick();
        // Up to 1500 rounds (75 s of looper time) that stop early once the activity is finishing;
        // the next line fails the test on timeout.
        idle(maker::isFinishing, 1500);
        assertTrue("export did not finish", maker.isFinishing());
        return maker;
    }

    /**
     * Each round advances the main looper by 50 ms and sleeps 5 ms of real time so that work on
     * other threads can progress; it returns quietly when rounds run out, and callers assert the
     * outcome.
     */
    static void idle(java.util.function.BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /** The luma of the frame's centre pixel. */
    static int centreY(byte[] frame) {
        // The Y plane comes first, row by row: index 48 × 48 / 2 + 48 / 2 = 1176 is row 24, column
        // 24; & 0xFF reads the byte as 0..255.
        return frame[SIZE * SIZE / 2 + SIZE / 2] & 0xFF;
    }

    @Test
    public void savingEncodesEveryFrameOfTheMovieWithTheMusicAndOpensTheShareScreen() throws Exception {
        VideoMakerActivity maker = save(1, R.id.high_rel);
        // duration x 30 / 1000 frames: 4 photos x 1500 ms gives 180.
        assertEquals(6000, FrameSequencer.lastTotal);
        assertEquals(180, frames.size());
        // The middle of photo i (500 ms after its start at i x 1500 ms) is that photo's colour.
        for (int i = 0; i < PHOTOS.length; i++) {
            // Each photo lasts 45 frames (1500 ms at 30 fps), so frame i × 45 + 15 is 500 ms into
            // photo i, e.g. frame 105 for blue; red gives 16 + 0.257 × 255 ≈ 82, with 6 of
            // tolerance for JPEG and scaling.
            assertEquals("photo " + i, LUMA[i], centreY(frames.get(i * 45 + 15)), 6);
        }
        assertEquals(100, maker.controller.progressPercent);
        assertEquals(100, maker.controller.progressBar.getProgress());

        // The export must end by starting ShareActivity with the new file's path.
        Intent share = shadowOf(maker).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("video", share.getStringExtra("filetype"));
        File video = new File(share.getStringExtra("VideoPath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), maker.getString(R.string.folder_name)), video.getParentFile());
        assertTrue(video.getName().matches("Video_\\d{4}_\\d{6}\\.mp4"));
        // The muxer of the host writes the samples as they come: all frames, then the music's.
        assertEquals(180 * SIZE * SIZE * 3 / 2 + MUSIC.length, video.length());

        // Halfway through the first transition (frame 37, 1233 ms) left-to-right and top-to-bottom differ.
        byte[] leftToRight = frames.get(37);
        save(4, R.id.high_rel);
        assertEquals(180, frames.size());
        // Only a difference is checked, not the exact pixels of either transition.
        assertFalse(java.util.Arrays.equals(leftToRight, frames.get(37)));
    }

    @Test
    public void eachQualityRowSetsTheEncodersBitRate() throws Exception {
        // Pairs of quality row id and the bit rate that row must configure.
        int[][] rows = {{R.id.high_rel, 3000000}, {R.id.normal_lin, 2000000}, {R.id.low_rel, 1000000}};
        for (int[] row : rows) {
            // Each pass is a complete new export; transition row 2 is the same for all rows, so
            // only the quality differs.
            save(2, row[0]);
            assertEquals(row[1], encoderBitRate);
        }
    }

    @Test
    public void aChosenFrameIsDrawnOverEveryEncodedFrame() throws Exception {
        // What the frame list leaves when a downloaded frame is tapped: a picture with a clear middle.
        Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        for (int y = 25; y < 75; y++) {
            for (int x = 25; x < 75; x++) {
                frame.setPixel(x, y, Color.TRANSPARENT);
            }
        }
        AppConfig.placeholderBitmap = frame;
        save(1, R.id.high_rel);
        assertEquals(180, frames.size());
        for (int i = 0; i < PHOTOS.length; i++) {
            byte[] image = frames.get(i * 45 + 15);
            // Index SIZE + 1 is row 1, column 1, inside the white border; white is 16 + 219 = 235
            // in limited-range BT.601 luma.
            assertEquals(235, image[SIZE + 1] & 0xFF, 3);
            // The transparent middle must leave the photo's own luma at the centre.
            assertEquals(LUMA[i], centreY(image), 6);
        }
    }
}
