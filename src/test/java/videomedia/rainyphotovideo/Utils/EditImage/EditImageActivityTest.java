/*
 * Writes three test photos and opens the photo editor, either from the video maker's edit strip or
 * directly, then applies a filter or a brightness change and saves. saved() clicks save and
 * decodes the photo file again, so each check reads what was written over the original. The first
 * test also checks that saving updates the photo's modification time and that the video maker
 * starts a new movie when it comes back.
 */
package videomedia.rainyphotovideo.Utils.EditImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static videomedia.rainyphotovideo.Utils.EditImage.EditorJobs.click;
import static videomedia.rainyphotovideo.Utils.EditImage.EditorJobs.open;
import static videomedia.rainyphotovideo.Utils.EditImage.EditorJobs.photo;
import static videomedia.rainyphotovideo.Utils.EditImage.EditorJobs.tool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.ui.AppConfig;
import app.ui.FrameSequencer;
import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

/** Issue 9: the photo editor opened from the video maker's edit strip; filter and adjust; save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {
    File photo;
    Bitmap before;

    @Before
    public void setUp() throws Exception {
        // isSaving and adsEnabled are static, so they are set at the start of every test rather
        // than carried over from another one.
        AppConfig.isSaving = false;
        AppConfig.adsEnabled = false;
        // Photos 0 and 2 exist as well, and the strip click at position 1 below is expected to
        // open photo 1.
        photo(0);
        photo = photo(1);
        photo(2);
        before = BitmapFactory.decodeFile(photo.getPath());
    }

    Bitmap saved(EditImageActivity editor) {
        editor.findViewById(R.id.imgSave).performClick();
        assertTrue(AppConfig.isSaving);
        assertTrue(editor.isFinishing());
        return BitmapFactory.decodeFile(photo.getPath());
    }

    @Test
    public void theEditStripOpensThePhotoAndSaveRebuildsTheMovie() throws Exception {
        // The project's music, as the picker leaves it; the player knows it as a 5 s sound.
        AppConfig.outputUri = Uri.parse(RuntimeEnvironment.getApplication().getFilesDir() + "/Music/Temp.mp3");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The preview's endless animator would keep the looper busy.
        ShadowChoreographer.setPaused(true);
        VideoMakerActivity.imagePaths = new ArrayList<>();
        ActivityController<VideoMakerActivity> mc = Robolectric.buildActivity(VideoMakerActivity.class,
                new Intent().putExtra("VideoSize", "1:1")).setup();
        VideoMakerActivity maker = mc.get();
        maker.editTab.performClick();
        assertEquals(View.VISIBLE, maker.editImageRecycler.getVisibility());
        click(maker.editImageRecycler, 1);
        Intent next = shadowOf(maker).getNextStartedActivity();
        assertEquals(photo.getAbsolutePath(), next.getStringExtra("SELECTED_PHOTOS"));
        // The maker is paused and stopped as when the editor covers it, and it is restarted after
        // the save so that its resume sees isSaving.
        mc.pause().stop();
        EditImageActivity editor = open(next);
        assertEquals(before.getPixel(30, 70), EditImageActivity.photoEditorView.getCurrentBitmap().getPixel(30, 70));

        FrameSequencer movie = maker.controller.currentTask;
        // Zeroing the modification time lets the later check tell that the save rewrote the file.
        photo.setLastModified(0);
        Bitmap after = saved(editor);
        assertTrue(photo.lastModified() > 0);
        assertEquals(before.getWidth(), after.getWidth());
        mc.restart().resume();
        assertFalse(AppConfig.isSaving);
        // After resuming, isSaving is cleared and currentTask is a different FrameSequencer, so
        // the maker started a new movie.
        assertNotSame(movie, maker.controller.currentTask);
    }

    @Test
    public void aFilterAtSixtyPercentIsSavedIntoThePhoto() throws Exception {
        EditImageActivity editor = open(photo, 1);
        tool(editor, 0);
        assertEquals(View.VISIBLE, editor.filterPanel.getVisibility());
        click(editor.filterRecycler, 1);
        editor.filterIntensityBar.setProgress(60);
        int was = before.getPixel(30, 70), now = saved(editor).getPixel(30, 70);
        // Mono at 60 %: the red-green gap shrinks to about 40 %, not to nothing.
        float left = (Color.red(now) - Color.green(now)) / (float) (Color.red(was) - Color.green(was));
        assertTrue("" + left, left > 0.25 && left < 0.55);
    }

    @Test
    public void brightnessFromTheAdjustBarIsSavedIntoThePhoto() throws Exception {
        EditImageActivity editor = open(photo, 1);
        tool(editor, 3);
        assertEquals(View.VISIBLE, editor.adjustLayout.getVisibility());
        click(editor.adjustRecycler, 0);
        editor.degreeSeekBar.setProgress(180);
        editor.findViewById(R.id.filterDone).performClick();
        int was = before.getPixel(30, 70), now = saved(editor).getPixel(30, 70);
        // Red and blue must each rise by 51 within 4, which needs both channels at 204 or less in
        // the original pixel, or they clip at 255.
        assertEquals(Color.red(was) + 51, Color.red(now), 4);
        assertEquals(Color.blue(was) + 51, Color.blue(now), 4);
    }

    @Test
    public void aCancelledPermissionRequestLeavesTheEditorOpen() throws Exception {
        EditImageActivity editor = open(photo, 1);
        // An interrupted request comes back with no permissions and no results.
        editor.onRequestPermissionsResult(52, new String[0], new int[0]);
        // Empty arrays must not be read as a denial that closes the editor.
        assertFalse(editor.isFinishing());
    }
}
