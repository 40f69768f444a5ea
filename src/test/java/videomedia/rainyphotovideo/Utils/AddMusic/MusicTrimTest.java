/*
 * Covers MP3 trimming end to end. setUp writes two synthetic songs to external Music and registers
 * them in the MediaRows provider, and MediaPlayer reports 2000 ms for any source. trimBeta drives
 * the song list and the Ringdroid editor to cut from 1 s. The first two tests start it from the
 * video maker's music button and from the home audio cutter, then check where the cut lands. The
 * last test calls Mp3Frames directly on a stream with an ID3 tag and padded frames. Frames start
 * every 1152/44100 s ≈ 26.12 ms, so frame k starts at k × 26.12 ms.
 */
package videomedia.rainyphotovideo.Utils.AddMusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.gallery.MediaRows;
import app.ui.AppConfig;
import app.ui.AudioPlayer;
import app.ui.VideoSaveController;
import videomedia.rainyphotovideo.LocalServers;
import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.ShareActivity;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

/** Issue 16: pick a song from MediaStore, cut 1 s from its start, and use it in the video or save it. */
@RunWith(RobolectricTestRunner.class)
public class MusicTrimTest {
    /** 77 MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz: 417 bytes, 26.12 ms each), about 2 s. */
    static final int FRAMES = 77;
    /** The first frame that starts at 1 s or later: frame 38 starts at 992.7 ms, frame 39 at 1018.8 ms. */
    static final int FIRST_KEPT = 39;

    @Rule
    public final LocalServers.Server server = new LocalServers.Server();
    /**
     * Beta.mp3, the song that trimBeta picks.
     */
    File song;

    /** MP3 bytes: an optional ID3v2 tag, then frames whose payload holds their index; odd frames padded when asked. */
    static byte[] mp3(boolean tagAndPadding) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (tagAndPadding) {
            // An ID3v2.3 header says its body is 5 bytes long, so the tag is 10 + 5 = 15 bytes.
            out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 5, 1, 2, 3, 4, 5}, 0, 15);
        }
        for (int i = 0; i < FRAMES; i++) {
            boolean pad = tagAndPadding && i % 2 == 1;
            // 144 × 128000 / 44100 ≈ 417.96, so a frame is 417 bytes, or 418 with its padding bit
            // set.
            byte[] frame = new byte[pad ? 418 : 417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) (pad ? 0x92 : 0x90);
            // Byte 3 stays 0; from byte 4 on, every byte holds the frame index, so any frame in
            // the output can be traced to its source.
            Arrays.fill(frame, 4, frame.length, (byte) i);
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    @Before
    public void setUp() throws Exception {
        AppConfig.adsEnabled = false;
        AppConfig.outputUri = null;
        // Every source reports 2000 ms, which gives the editor its "00:02" length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        MediaRows.register();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        // Beta is inserted before Alpha, so the list must sort them itself.
        String[][] songs = {{"Beta", "Band B"}, {"Alpha", "Band A"}};
        for (String[] s : songs) {
            File file = new File(music, s[0] + ".mp3");
            Files.write(file.toPath(), mp3(false));
            ContentValues row = new ContentValues();
            row.put(MediaStore.Audio.Media.DATA, file.getPath());
            row.put(MediaStore.Audio.Media.TITLE, s[0]);
            row.put(MediaStore.Audio.Media.ARTIST, s[1]);
            row.put(MediaStore.Audio.Media.IS_MUSIC, 1);
            // EXTERNAL_CONTENT_URI's second path segment is "audio", so the row goes to MediaRows'
            // audio table.
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        }
        song = new File(music, "Beta.mp3");
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** In the song list (titles A-Z) taps "Beta"; in the editor drags the start to 1 s and saves. */
    static RingdroidEditActivity trimBeta(AllSongActivity list) {
        RecyclerView rows = list.findViewById(R.id.song_list);
        // Measuring and laying out the list makes it bind rows; before that,
        // findViewHolderForAdapterPosition returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // Position 1 is Beta, since Alpha sorts first.
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Beta", ((TextView) row.findViewById(R.id.inflate_allsong_textsongname)).getText().toString());
        assertEquals("Band B", ((TextView) row.findViewById(R.id.inflate_allsong_textsongArtisName)).getText().toString());
        row.performClick();
        RingdroidEditActivity editor = Robolectric.buildActivity(RingdroidEditActivity.class, next(list)).setup().get();
        assertEquals("00:02", editor.lengthText.getText().toString());
        // Calls the start bar's listener as if the user dragged it to 1000 (fromUser true).
        shadowOf(editor.startSeek).getOnSeekBarChangeListener().onProgressChanged(editor.startSeek, 1000, true);
        assertEquals("00:01", editor.startText.getText().toString());
        editor.findViewById(R.id.save).performClick();
        assertTrue(editor.isFinishing());
        return editor;
    }

    byte[] fromOneSecondOn() throws Exception {
        byte[] data = Files.readAllBytes(song.toPath());
        // The plain files have no tag, so frame k starts at k × 417; the cut starts at 39 × 417 =
        // 16263.
        return Arrays.copyOfRange(data, FIRST_KEPT * 417, data.length);
    }

    @Test
    public void theMakersMusicButtonTrimsASongIntoTheMoviesMusic() throws Exception {
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        File images = context.getDir("images", Context.MODE_PRIVATE);
        for (int i = 0; i < 2; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(images, "image_" + i + ".jpg"))) {
                Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // The default music the photo picker leaves for the maker.
        File temp = new File(context.getFilesDir(), "Music/Temp.mp3");
        temp.getParentFile().mkdirs();
        Files.write(temp.toPath(), mp3(false));
        AppConfig.outputUri = Uri.parse(temp.getPath());
        // An empty list, set before the maker is created.
        VideoMakerActivity.imagePaths = new ArrayList<>();
        ActivityController<VideoMakerActivity> maker = Robolectric.buildActivity(VideoMakerActivity.class,
                new Intent().putExtra("VideoSize", "1:1")).setup();
        maker.get().findViewById(R.id.music).performClick();
        Intent open = next(maker.get());
        assertEquals(MusicListActivity.class.getName(), open.getComponent().getClassName());
        // The maker is paused and stopped, as it would be while the music list is in front.
        maker.pause().stop();
        RingdroidEditActivity editor = trimBeta(Robolectric.buildActivity(MusicListActivity.class, open).setup().get());

        // The default music file is overwritten in place with the cut.
        assertArrayEquals(fromOneSecondOn(), Files.readAllBytes(temp.toPath()));
        Intent back = next(editor);
        assertEquals(VideoMakerActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP brings back the existing maker instead of stacking a new one.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Back in the maker: the movie's music (and the export's audio) is the cut.
        maker.restart().start().resume();
        // Lets the maker's resume-time work posted to the looper run before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(Uri.fromFile(temp), maker.get().controller.videoUri);
        AudioPlayer music = (AudioPlayer) VideoSaveController.mediaController.player;
        assertEquals(DataSource.toDataSource(context, Uri.fromFile(temp)), shadowOf(music.player).getDataSource());
    }

    @Test
    public void theAudioCutterFromHomeSavesTheCutInTheCreationsFolder() throws Exception {
        // Home's audio trim button opens the song list with a plain intent.
        AllSongActivity list = Robolectric.buildActivity(AllSongActivity.class).setup().get();
        RingdroidEditActivity editor = trimBeta(list);

        Intent share = next(editor);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("audio", share.getStringExtra("filetype"));
        File saved = new File(share.getStringExtra("VideoPath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.folder_name)), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".mp3"));
        assertArrayEquals(fromOneSecondOn(), Files.readAllBytes(saved.toPath()));
        // Saving from the home cutter leaves the movie's music setting untouched.
        assertEquals(null, AppConfig.outputUri);
    }

    @Test
    public void theCutKeepsWholeFramesFromTheFirstOneStartingInTheRange() throws Exception {
        // After a 15-byte ID3 tag, frames of 417 and (padded) 418 bytes.
        byte[] data = mp3(true);
        Mp3Frames frames = new Mp3Frames(data);
        assertEquals(FRAMES, frames.frames.size());
        int[] offset = new int[FRAMES + 1];
        offset[0] = 15;
        for (int i = 0; i < FRAMES; i++) {
            // Odd frames are the padded 418-byte ones, so offset[k] is where frame k starts and
            // offset[77] is the end of the data.
            offset[i + 1] = offset[i] + (i % 2 == 1 ? 418 : 417);
        }
        // 1000..1500 ms: frame 38 (992.7 ms) began before, frame 58 (1515 ms) after; 39..57 are kept whole.
        File out = File.createTempFile("cut", ".mp3");
        // 1500 ms: frame 57 starts at 1489.0 ms and frame 58 at 1515.1 ms, so frames 39 to 57 are
        // kept, which is 19 frames.
        assertEquals(19, frames.cut(1000, 1500, out));
        assertArrayEquals(Arrays.copyOfRange(data, offset[FIRST_KEPT], offset[58]), Files.readAllBytes(out.toPath()));
        // Reading the output back must find the same 19 frames, so the cut keeps every frame
        // whole.
        assertEquals(19, Mp3Frames.read(out).frames.size());
    }
}
