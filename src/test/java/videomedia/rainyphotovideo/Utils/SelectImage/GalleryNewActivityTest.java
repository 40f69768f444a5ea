/*
 * Tests the photo picker, its ratio dialog and the export to app_images, and shares helpers with
 * the other picker tests. setUp indexes three coloured photos in two folders and builds
 * GalleryNewActivity. photo writes a one-colour JPEG. row lays a RecyclerView out at 1080x1920 and
 * returns the item view at a position. openFolder taps a folder and waits for its grid. The tests
 * cover choosing across folders, the three-photo threshold, the canvas size for each ratio, and
 * leaving for the video maker while the app is in the background.
 */
package videomedia.rainyphotovideo.Utils.SelectImage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static videomedia.rainyphotovideo.LocalServers.waitFor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.ads.InterstitialAd;

import app.gallery.MediaRows;
import app.photoeditor.util.EditorUtils;
import app.ui.AppConfig;
import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

/** Issue 6: the photo picker, the ratio dialog and the export into app_images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryNewActivityTest {
    /**
     * Index i holds the colour of paths[i], so exported images can be matched to their sources by
     * position.
     */
    static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};
    /**
     * Filled by setUp: p0 and p1 in Camera, p2 in Trips.
     */
    final String[] paths = new String[3];
    GalleryNewActivity activity;
    ActivityController<GalleryNewActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppConfig.adsEnabled = false;
        MediaRows.register();
        // Two folders: Camera holds the red and the green photo, Trips the blue one.
        for (int i = 0; i < 3; i++) {
            // i 0 and 1 go to Camera and i 2 to Trips.
            paths[i] = photo(i < 2 ? "Camera" : "Trips", "p" + i + ".jpg", COLOURS[i]);
            // Dates of 10000, 9999 and 9998 put p0 newest, which gives the grid order p0, p1, p2
            // that the tests tap by index.
            MediaRows.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, paths[i], i < 2 ? "Camera" : "Trips", 10000 - i, 0);
        }
        controller = Robolectric.buildActivity(GalleryNewActivity.class).setup();
        activity = controller.get();
    }

    /** A 400x300 JPEG of one colour, in a folder of external storage. */
    static String photo(String folder, String name, int colour) throws Exception {
        // If the folder already exists, mkdirs returns false, which is ignored. The file is then
        // created or overwritten.
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }

    /**
     * A RecyclerView creates holders only during layout, so it is measured and laid out at a fixed
     * 1080x1920 first. A position that doesn't fit on screen has no holder and throws a
     * NullPointerException.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a folder of the list (0 = All Images) and waits for its photo grid. */
    static void openFolder(GalleryNewActivity activity, int position) throws InterruptedException {
        // Folder positions follow the bucket list: 0 All Images, 1 Camera, 2 Trips.
        row(activity.bucketList, position).performClick();
        waitFor(() -> activity.subList.getVisibility() == View.VISIBLE);
    }

    @Test
    public void picksPhotosInTwoFoldersAndExportsThemForTheVideoMaker() throws Exception {
        // Camera's rows 0 and 1 are the red and the green photo.
        openFolder(activity, 1);
        row(activity.subList, 0).performClick();
        row(activity.subList, 1).performClick();
        // Back returns to the folder list, so a second folder can be opened without losing the
        // choices.
        activity.backButton.performClick();
        openFolder(activity, 2);
        row(activity.subList, 0).performClick();
        // Choices made in two folders are kept in tap order in AppConfig.selectedPaths.
        assertEquals(Arrays.asList(paths), AppConfig.selectedPaths);

        activity.doneButton.performClick();
        // size1 is the 16:9 choice, as the VideoSize extra checked below shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.size1).performClick();
        // The export runs asynchronously, so the test waits for the video maker's intent before
        // reading the files.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoMakerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("16:9", next.getStringExtra("VideoSize"));
        File dir = activity.getDir("images", Context.MODE_PRIVATE);
        String[] names = dir.list();
        Arrays.sort(names);
        // One file per chosen photo, named by its index.
        assertArrayEquals(new String[]{"image_0.jpg", "image_1.jpg", "image_2.jpg"}, names);
        for (int i = 0; i < 3; i++) {
            Bitmap image = BitmapFactory.decodeFile(new File(dir, names[i]).getPath());
            // Each 400x300 source is placed on a 1600x900 canvas.
            assertEquals(1600, image.getWidth());
            assertEquals(900, image.getHeight());
            int centre = image.getPixel(800, 450);
            // A tolerance of 8 per channel absorbs JPEG rounding of the flat colour.
            assertEquals(Color.red(COLOURS[i]), Color.red(centre), 8);
            assertEquals(Color.green(COLOURS[i]), Color.green(centre), 8);
            assertEquals(Color.blue(COLOURS[i]), Color.blue(centre), 8);
        }
        assertTrue(new File(activity.getFilesDir(), "Music/Temp.mp3").length() > 0);
        assertEquals(new File(activity.getFilesDir(), "Music/Temp.mp3").getPath(), AppConfig.outputUri.toString());
    }

    @Test
    public void doneButtonShowsFromThreePhotosAndTheStripRemovesOne() throws Exception {
        openFolder(activity, 0);
        row(activity.subList, 0).performClick();
        row(activity.subList, 1).performClick();
        // With two photos chosen, the done button stays hidden and the note shows in its place.
        assertEquals(View.GONE, activity.doneButton.getVisibility());
        activity.doneNoteLayout.performClick();
        // Tapping the note while fewer than three photos are chosen shows this toast, spelling as
        // in the app.
        assertEquals("Select More Then 2 Images", ShadowToast.getTextOfLatestToast());

        row(activity.subList, 2).performClick();
        assertEquals(View.VISIBLE, activity.doneButton.getVisibility());
        assertEquals(View.GONE, activity.doneNoteLayout.getVisibility());

        // The close mark of the middle photo in the strip.
        row(activity.selectedRecycler, 1).findViewById(R.id.imageView_close).performClick();
        // Closing the middle strip item removes paths[1] only. The count falls to 2, below the
        // threshold, so done hides again.
        assertEquals(Arrays.asList(paths[0], paths[2]), AppConfig.selectedPaths);
        assertEquals("2", activity.selectionCountText.getText().toString());
        assertEquals(View.GONE, activity.doneButton.getVisibility());
        assertEquals(View.VISIBLE, activity.doneNoteLayout.getVisibility());
    }

    @Test
    public void eachRatioHasItsCanvasSize() {
        Bitmap photo = BitmapFactory.decodeFile(paths[0]);
        // Each helper takes the same 400x300 red photo, and the sizes array below is in the same
        // order.
        Bitmap[] canvases = {EditorUtils.createCanvas900(photo, activity), EditorUtils.applyLandscapeFilter(photo, activity),
                EditorUtils.createCanvas1500(photo, activity), EditorUtils.applyPortraitFilter(photo, activity),
                EditorUtils.createTallCanvas(photo, activity)};
        // Width and height pairs: 16:9, 4:3, square, 3:4 and a tall canvas.
        int[][] sizes = {{1600, 900}, {1400, 1050}, {1500, 1500}, {1050, 1400}, {900, 1610}};
        for (int i = 0; i < sizes.length; i++) {
            assertArrayEquals(sizes[i], new int[]{canvases[i].getWidth(), canvases[i].getHeight()});
        }
    }

    /** The stand-in interstitial, loaded. */
    @Implements(InterstitialAd.class)
    public static class LoadedAd {
        /**
         * Makes every InterstitialAd report itself loaded, so the picker's ad branch is taken.
         */
        @Implementation
        protected boolean isLoaded() {
            return true;
        }
    }

    @Test
    @Config(shadows = LoadedAd.class, instrumentedPackages = "com.google.android.gms.ads")
    public void anAdDueWhileTheUserIsAwayStillLeavesForTheVideoMaker() throws Exception {
        // Ads are switched on and a real InterstitialAd is built. The gms ads package is
        // instrumented so that LoadedAd applies to it.
        AppConfig.adsEnabled = true;
        AppConfig.interstitialAd = new InterstitialAd(activity);
        openFolder(activity, 0);
        for (int i = 0; i < 3; i++) {
            row(activity.subList, i).performClick();
        }
        activity.doneButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.size1).performClick();
        // The user switches to another app while the photos are exported.
        controller.pause().stop();
        // The video maker must still be started after pause and stop, even with an ad due.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(VideoMakerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The picker finishes itself after handing off, so back from the maker doesn't return to
        // it.
        assertTrue(activity.isFinishing());
    }
}
