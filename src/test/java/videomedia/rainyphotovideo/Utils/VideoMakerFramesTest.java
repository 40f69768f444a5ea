/*
 * Opens the video maker on two red photos and tests its frame panel, whose category tabs and frame
 * lists are loaded from the local server. The setup fixes the music path, gives every media source
 * a length of 5000 ms and waits for both tabs to arrive. One test downloads a frame, waits for the
 * file and the downloaded badge, then picks it and compares pixels of the overlay with the served
 * image. The other stops the server first and checks that the loading card hides with no data.
 */
package videomedia.rainyphotovideo.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static videomedia.rainyphotovideo.LocalServers.waitFor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.editor.VideoListFragment;
import app.ui.AppConfig;
import app.ui.FrameListAdapter;
import videomedia.rainyphotovideo.LocalServers;
import videomedia.rainyphotovideo.R;

/** Issue 13: the video maker's frame button shows the server's categories as tabs and their frames to download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoMakerFramesTest {
    @Rule
    public final LocalServers.Server server = new LocalServers.Server();
    private VideoMakerActivity maker;

    @Before
    public void openMaker() throws Exception {
        // Frames come only as the clock moves (the maker's playback animator never ends).
        ShadowChoreographer.setPaused(true);
        AppConfig.adsEnabled = false;
        AppConfig.placeholderBitmap = null;
        // Only the path is set here; this setup writes no music file there.
        AppConfig.outputUri = Uri.parse(RuntimeEnvironment.getApplication().getFilesDir() + "/Music/Temp.mp3");
        // Every media source is reported as 5000 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // A 1:1 project of two photos, as the photo picker leaves it.
        File images = RuntimeEnvironment.getApplication().getDir("images", Context.MODE_PRIVATE);
        for (int i = 0; i < 2; i++) {
            Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(new File(images, "image_" + i + ".jpg"))) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        VideoMakerActivity.imagePaths = new ArrayList<>();
        maker = Robolectric.buildActivity(VideoMakerActivity.class, new Intent().putExtra("VideoSize", "1:1")).setup().get();
        // Categories arrive asynchronously, so the test waits until both tabs exist.
        waitFor(() -> maker.tabLayout.getTabCount() == 2);
    }

    VideoListFragment tab(int index) {
        for (Fragment fragment : maker.getSupportFragmentManager().getFragments()) {
            // Tab fragments are created lazily, so this returns null until the panel has built the
            // wanted one.
            if (fragment instanceof VideoListFragment && ((VideoListFragment) fragment).tabIndex == index) {
                return (VideoListFragment) fragment;
            }
        }
        return null;
    }

    static FrameListAdapter.FrameListViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        // The 480 by 300 layout makes the row's holder exist; the cast assumes the frame adapter's
        // holder type.
        return (FrameListAdapter.FrameListViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void frameTabsShowTheCategoriesAndADownloadedFrameGoesOverThePreview() throws Exception {
        assertEquals("Love", maker.tabLayout.getTabAt(0).getText().toString().trim());
        assertEquals("Nature", maker.tabLayout.getTabAt(1).getText().toString().trim());
        maker.findViewById(R.id.framebtn).performClick();
        assertEquals(View.VISIBLE, maker.framePanel.getVisibility());
        waitFor(() -> tab(0) != null && tab(0).adapter != null && tab(1) != null && tab(1).adapter != null);
        assertEquals(2, tab(0).adapter.getItemCount());
        assertEquals(2, tab(1).adapter.getItemCount());
        // The loading card is hidden once the lists are filled.
        assertEquals(View.GONE, tab(0).card.getVisibility());

        row(tab(0).ListVideo, 0).downloadButton.performClick();
        File frame = new File(maker.getFilesDir(), "FrameVideo/love_11_1.png");
        // The download runs in the background, so the test polls until both the file and the
        // downloaded badge appear.
        waitFor(() -> frame.isFile() && row(tab(0).ListVideo, 0).downloadedBadge.getVisibility() == View.VISIBLE);
        assertEquals(100, row(tab(0).ListVideo, 0).progressBar.getProgress());

        row(tab(0).ListVideo, 0).downloadedBadge.performClick();
        // The served image is read from the stubs directory, relative to the working directory.
        Bitmap served = BitmapFactory.decodeFile("stubs/data/categories/Love/frames/love_1.png");
        Bitmap shown = ((BitmapDrawable) VideoMakerActivity.frameView.getDrawable()).getBitmap();
        // The overlay shown is the same bitmap that is now stored in AppConfig.placeholderBitmap,
        // which setup had cleared.
        assertSame(AppConfig.placeholderBitmap, shown);
        for (int[] p : new int[][] {{0, 0}, {32, 32}, {63, 10}}) {
            // Three sample points are compared: two corners of the frame's top area and a point in
            // its middle.
            assertEquals(served.getPixel(p[0], p[1]), shown.getPixel(p[0], p[1]));
        }
    }

    @Test
    public void aFailedFrameRequestHidesTheLoadingCard() throws Exception {
        // The server is stopped before the panel opens, so the category request fails.
        server.stop();
        maker.findViewById(R.id.framebtn).performClick();
        waitFor(() -> tab(0) != null && tab(0).card.getVisibility() == View.GONE);
        assertEquals(null, tab(0).adapter);
        // On failure no adapter is attached and the first category's list stays empty.
        assertEquals(0, VideoMakerActivity.categoryData.get(0).size());
    }
}
