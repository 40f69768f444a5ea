/*
 * Fills the creations folder with two videos and one song, gives each a media-store row and a
 * duration the media player shadow reports, and opens CreatedVideoActivity over them. The tests
 * take the Video and Audio fragments and lay their lists out to get real rows. They click the row,
 * play, share and delete controls, read each started intent from the shadow application's queue,
 * and check each deletion against the file, the media store and the adapter.
 */
package videomedia.rainyphotovideo.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.gallery.MediaRows;
import app.ui.AppConfig;
import app.ui.AudioListFragment;
import app.ui.VideoListFragment;
import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.VideoTrim.AudioPlayerActivity;

/** Issue 18: "My creations" with two videos and one song in the creations folder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScannerShadow.class)
public class CreatedVideoActivityTest {
    private Application app;
    private File one, two, song;
    private CreatedVideoActivity activity;
    private VideoListFragment videos;
    private AudioListFragment audios;

    /** A 2 KB file in the creations folder that the media player shadow knows to last durationMs. */
    public static File creation(String name, int durationMs) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.folder_name));
        folder.mkdirs();
        File file = new File(folder, name);
        // The 2048 zero bytes only give the file a size; its length as media comes solely from the
        // MediaInfo registered next, keyed by the same path.
        Files.write(file.toPath(), new byte[2048]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppConfig.adsEnabled = true;
        AppConfig.adIntervalSeconds = 61;
        AppConfig.interstitialAd = null;
        one = creation("one.mp4", 65000);
        two = creation("two.mp4", 3725000);
        song = creation("song.mp3", 125000);
        // A 100-byte mp4 with no media row and no media info; the tab test expects the video list
        // to hold only one and two, so this file must be left out.
        Files.write(new File(one.getParentFile(), "small.mp4").toPath(), new byte[100]);
        // The three media rows are added before the activity is built, so whatever it queries at
        // start-up already sees them.
        MediaRows.register();
        for (File file : new File[] {one, two, song}) {
            MediaRows.add(MediaStore.Files.getContentUri("external"), file.getPath(), "creations", 0, 0);
        }
        activity = Robolectric.buildActivity(CreatedVideoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        videos = (VideoListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        audios = (AudioListFragment) activity.getSupportFragmentManager().getFragments().get(1);
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, so this forces a
     * 480 by 800 pass first; with at most two rows the wanted position is on screen and its holder
     * is not null.
     */
    private View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts media-store rows whose DATA column equals the file's path, closing the cursor through
     * try-with-resources; a listed file gives 1 and a deleted one 0.
     */
    private int mediaRows(File file) {
        try (Cursor rows = app.getContentResolver().query(MediaStore.Files.getContentUri("external"), null,
                MediaStore.MediaColumns.DATA + "=?", new String[] {file.getPath()}, null)) {
            return rows.getCount();
        }
    }

    /**
     * Each call consumes one queued intent, so every click that starts an activity needs exactly
     * one matching call, in the same order.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tabsListTheVideosAndTheSongWithTheirDurations() {
        TabLayout tabs = activity.tabLayout;
        assertEquals(2, tabs.getTabCount());
        assertEquals("Video", tabs.getTabAt(0).getText());
        assertEquals("Audio", tabs.getTabAt(1).getText());
        // The order of the videos is not fixed, so the video list is compared as a set.
        assertEquals(new HashSet<>(Arrays.asList(one.getPath(), two.getPath())), new HashSet<>(videos.items));
        assertEquals(Arrays.asList(song.getPath()), audios.items);
        assertEquals(View.GONE, videos.emptyLayout.getVisibility());

        View first = row(videos.recyclerView, videos.items.indexOf(two.getPath()));
        assertEquals("two.mp4", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // 3725000 ms is 3725 s, which is 1 h 2 min 5 s, so the form with hours shows; the song's
        // 125000 ms is 125 s and shows as 02:05 with no hour field.
        assertEquals("01:02:05", ((TextView) first.findViewById(R.id.duration)).getText().toString());
        assertEquals("PLAY", ((TextView) first.findViewById(R.id.play)).getText().toString());
        View audio = row(audios.recyclerView, 0);
        assertEquals("02:05", ((TextView) audio.findViewById(R.id.duration)).getText().toString());

        // a row opens the share screen, play the player, each with the row's file
        first.performClick();
        Intent share = next();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(two.getPath(), share.getStringExtra("VideoPath"));
        assertEquals("video", share.getStringExtra("filetype"));
        // The play view sits inside the row, and its own click queues the player rather than the
        // share screen.
        first.findViewById(R.id.play).performClick();
        Intent play = next();
        assertEquals(Video_Play_Activity.class.getName(), play.getComponent().getClassName());
        assertEquals(two.getPath(), play.getStringExtra(Intent.EXTRA_TEXT));

        audio.performClick();
        assertEquals("audio", next().getStringExtra("filetype"));
        audio.findViewById(R.id.play).performClick();
        play = next();
        assertEquals(AudioPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(song.getPath(), play.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareOpensTheChooserWithTheScannedUriAndType() {
        String[] types = {"video/*", "audio/*"};
        RecyclerView[] lists = {videos.recyclerView, audios.recyclerView};
        for (int i = 0; i < 2; i++) {
            row(lists[i], 0).findViewById(R.id.share).performClick();
            Intent chooser = next();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(types[i], send.getType());
            // The expected stream is the uri ScannerShadow gives for that row's path, so the SEND
            // intent inside the chooser must carry exactly that uri.
            String path = (String) (i == 0 ? videos.items.get(0) : audios.items.get(0));
            assertEquals(ScannerShadow.uriOf(path), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void deleteRemovesTheFileItsMediaRowAndItsListRow() {
        // Row 1's path is kept because deleting row 0 moves it to index 0 of items.
        String kept = (String) videos.items.get(1);
        row(videos.recyclerView, 0).findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The notxt button closes the dialog without deleting: the count stays 2, and below, the
        // file's media row is still found.
        dialog.findViewById(R.id.notxt).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, videos.adapter.getItemCount());

        File gone = new File((String) videos.items.get(0));
        assertEquals(1, mediaRows(gone));
        row(videos.recyclerView, 0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yestxt).performClick();
        // Confirming with yestxt removes the file on disk, its media-store row and its entry in
        // items and the adapter, each checked in turn.
        assertFalse(gone.exists());
        assertEquals(0, mediaRows(gone));
        assertEquals(Arrays.asList(kept), videos.items);
        assertEquals(1, videos.adapter.getItemCount());

        row(audios.recyclerView, 0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yestxt).performClick();
        assertFalse(song.exists());
        assertEquals(0, mediaRows(song));
        assertTrue(audios.items.isEmpty());
        // Deleting the only song empties the audio list, so the empty layout shows in place of the
        // list.
        assertEquals(View.VISIBLE, audios.emptyLayout.getVisibility());
        assertEquals(View.GONE, audios.recyclerView.getVisibility());
    }
}
