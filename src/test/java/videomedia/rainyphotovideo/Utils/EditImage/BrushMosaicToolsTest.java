/*
 * Opens the photo editor on a test photo and drives its brush, mosaic, splash and blur tools with
 * synthetic touch strokes. It then compares pixels of the saved bitmap with the untouched photo
 * and with a BitmapBlur copy of it. Native graphics mode lets drawing and getPixel work on real
 * pixels. Helpers turn view fractions into touch points, measure the red step across a stripe
 * edge, count brush-layer coverage in a column, and press save and idle so the result is ready to
 * read.
 */
package videomedia.rainyphotovideo.Utils.EditImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static videomedia.rainyphotovideo.Utils.EditImage.EditorJobs.drag;
import static videomedia.rainyphotovideo.Utils.EditImage.EditorJobs.idle;
import static videomedia.rainyphotovideo.Utils.EditImage.EditorJobs.open;
import static videomedia.rainyphotovideo.Utils.EditImage.EditorJobs.photo;
import static videomedia.rainyphotovideo.Utils.EditImage.EditorJobs.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.editor.ToolType;
import app.photo.edit.tools.util.BitmapBlur;
import app.photoedit.mosaic.BrushView;
import app.photoedit.mosaic.MosaicDialogFragment;
import videomedia.rainyphotovideo.R;

/**
 * Issue 12: brush with eraser, mosaic with undo/redo, splash and blur. The dialogs' view takes the
 * 200x150 photo's aspect and shows it whole, so a fraction of the view is the same fraction of the
 * photo; x = 60, 100 and 140 are stripe edges, where a blur shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushMosaicToolsTest {
    EditImageActivity editor;
    Bitmap before, blurred;

    @Before
    public void setUp() throws Exception {
        editor = open(photo(1), 1);
        before = BitmapFactory.decodeFile(photo(1).getPath());
        blurred = BitmapBlur.blur(before);
    }

    /**
     * Compares only the colour channels, each within 10, and ignores alpha; the hex pair in the
     * message shows both colours when it fails.
     */
    static void assertNear(int expected, int actual) {
        String msg = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertEquals(msg, Color.red(expected), Color.red(actual), 10);
        assertEquals(msg, Color.green(expected), Color.green(actual), 10);
        assertEquals(msg, Color.blue(expected), Color.blue(actual), 10);
    }

    /** The red step across the stripe edge at x; about 90 sharp, under 50 blurred. */
    static int edge(Bitmap b, int x, int y) {
        // Samples red 3 px right and 2 px left of x, so edge(b, 99, 75) compares pixels 102 and 97
        // across the stripe edge at 100.
        return Math.abs(Color.red(b.getPixel(x + 3, y)) - Color.red(b.getPixel(x - 2, y)));
    }

    /** One stroke that zigzags over the given fractions of the view. */
    static void scribble(View v, float left, float top, float right, float bottom) {
        // Fractions become pixels by the view's size, and the stroke steps down 12 px at a time
        // while switching between the right and left edges; for a view 150 px tall and fractions
        // 0.3 to 0.7 the moves fall at y 45, 57, 69, 81, 93 and 105, six in all.
        float w = v.getWidth(), h = v.getHeight();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left * w, top * h, 0));
        int i = 0;
        for (float y = top * h; y <= bottom * h; y += 12) {
            float x = i++ % 2 == 0 ? right * w : left * w;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, left * w, bottom * h, 0));
    }

    /**
     * Selects the tool by index and finds its dialog by tag; the width check makes sure the
     * dialog's view is laid out, so scribble works from real sizes.
     */
    MosaicDialogFragment dialog(int tool, String tag) throws Exception {
        tool(editor, tool);
        MosaicDialogFragment dialog = (MosaicDialogFragment) editor.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(dialog.mosaicView.getWidth() > 0);
        return dialog;
    }

    /**
     * Saves, runs the posted work, and expects the editor back with no tool selected before the
     * current bitmap is read.
     */
    Bitmap save(MosaicDialogFragment dialog) throws Exception {
        dialog.getView().findViewById(R.id.imgSave).performClick();
        idle();
        assertEquals(ToolType.NONE, editor.selectedTool);
        return EditImageActivity.photoEditorView.getCurrentBitmap();
    }

    @Test
    public void aBrushStrokeHalfErasedLeavesRedAlongTheKeptHalf() throws Exception {
        // Tool 6 brings up the brush; position 0 of the colour list is the one whose result is
        // expected to be #f44336.
        tool(editor, 6);
        RecyclerView colours = editor.colorRecycler;
        EditorJobs.click(colours, 0);
        colours.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.color).performClick();
        View brush = editor.brushController.brushDrawingView;
        float y = brush.getHeight() / 2f;
        // The stroke crosses nearly the full width at mid-height, which is photo y 75; the eraser
        // then wipes its right half, so photo x 50 stays red and x 150 returns to the original.
        drag(brush, 5, y, brush.getWidth() - 5, y);
        editor.eraseButton.performClick();
        drag(brush, brush.getWidth() / 2f, y, brush.getWidth() - 2, y);
        editor.doneButton.performClick();
        idle();
        Bitmap result = EditImageActivity.photoEditorView.getCurrentBitmap();
        assertNear(Color.parseColor("#f44336"), result.getPixel(50, 75));
        assertNear(before.getPixel(150, 75), result.getPixel(150, 75));
    }

    /** How many rows of column x, from top to bottom, the brush layer covers. */
    static int covered(Bitmap layer, int x, int top, int bottom) {
        int n = 0;
        for (int y = top; y < bottom; y++) {
            n += Color.alpha(layer.getPixel(x, y)) > 127 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theBrushAndTheEraserKeepTheirOwnSizes() throws Exception {
        tool(editor, 6);
        editor.brushTab.performClick(); // the size bar at 20: a 30 px brush
        BrushView brush = editor.brushController.brushDrawingView;
        int w = brush.getWidth(), h = brush.getHeight();
        drag(brush, 5, h / 4f, w - 5, h / 4f);
        editor.eraseButton.performClick();
        // setProgress alone only reports a progress change, so the shadow's listener is handed
        // onStopTrackingTouch, as when a finger lifts.
        editor.eraserSizeBar.setProgress(60);
        shadowOf(editor.eraserSizeBar).getOnSeekBarChangeListener().onStopTrackingTouch(editor.eraserSizeBar);
        drag(brush, w / 2f, 2, w / 2f, h - 2);
        // Back on the brush tab, the next stroke must come out 30 px wide again, which shows the
        // eraser's 60 did not change the brush size.
        editor.brushTab.performClick();
        drag(brush, 5, 3 * h / 4f, w - 5, 3 * h / 4f);

        // Column w/4 crosses the first stroke in the top half and the last stroke in the bottom
        // half; each should be about 30 rows thick.
        assertEquals(30, covered(brush.bitmap, w / 4, 0, h / 2), 2);
        assertEquals(30, covered(brush.bitmap, w / 4, h / 2, h), 2);
        // The eraser cut a 60 px gap across the first stroke.
        int gap = 0;
        for (int x = 0; x < w; x++) {
            // Counts the columns where the first stroke's centre row is bare; the vertical erase
            // should leave a band about 60 wide.
            gap += covered(brush.bitmap, x, h / 4, h / 4 + 1) == 0 ? 1 : 0;
        }
        assertEquals(60, gap, 3);
    }

    @Test
    public void theSizeBarsOfTheBrushAndMagicTabsLeaveTheEraserOff() throws Exception {
        tool(editor, 6);
        BrushView brush = editor.brushController.brushDrawingView;
        for (TextView tab : new TextView[]{editor.brushTab, editor.magicTab}) {
            // Each pass turns the eraser on first, so the tab switch and any size-bar release must
            // be what turns it off.
            editor.eraseButton.performClick();
            tab.performClick();
            // The user drags and lets go of each size bar the tab shows.
            for (SeekBar bar : new SeekBar[]{editor.sizeSeekBar, editor.eraserSizeBar}) {
                if (bar.getVisibility() == View.VISIBLE) {
                    bar.setProgress(40);
                    shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
                }
            }
            assertFalse(brush.eraserEnabled);
        }
    }

    @Test
    public void whileAMosaicSavesItsDialogTakesNoTapsAndBackLeavesItOpen() throws Exception {
        MosaicDialogFragment dialog = dialog(7, "MosaicDialogFragment");
        scribble(dialog.mosaicView, 0.3f, 0.3f, 0.7f, 0.7f);
        // The save's drawing waits until the back press is handled, as a big photo's does.
        List<Runnable> saving = new ArrayList<>();
        // AsyncTask work is held in a list instead of running, so the dialog can be checked while
        // its save is still pending.
        ShadowPausedAsyncTask.overrideExecutor(saving::add);
        dialog.getView().findViewById(R.id.imgSave).performClick();
        int flags = dialog.getDialog().getWindow().getAttributes().flags;
        // While the save is pending the dialog window is marked not touchable, so further taps on
        // it are dropped.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        dialog.getDialog().onBackPressed();
        idle();
        // Only now does the held save run; the editor ends with no tool selected and a blurred
        // edge at x 99, which shows the back press did not cancel the save.
        saving.forEach(Runnable::run);
        idle();
        assertEquals(ToolType.NONE, editor.selectedTool);
        assertTrue(edge(EditImageActivity.photoEditorView.getCurrentBitmap(), 99, 75) < 60);
    }

    @Test
    public void theEffectDialogsShowThePhotoAtItsOwnAspectOverItsBlurredCopy() throws Exception {
        MosaicDialogFragment dialog = dialog(5, "EffectDialogFragment");
        View view = dialog.mosaicView;
        assertEquals(200f / 150f, (float) view.getWidth() / view.getHeight(), 0.02f);
        // The blurred background's drawable bounds, mapped through its image matrix, give where it
        // is drawn, and that must line up with the mosaic view within 1 px on every side.
        RectF behind = new RectF(dialog.backgroundView.getDrawable().getBounds());
        dialog.backgroundView.getImageMatrix().mapRect(behind);
        assertEquals(view.getLeft(), behind.left, 1);
        assertEquals(view.getTop(), behind.top, 1);
        assertEquals(view.getRight(), behind.right, 1);
        assertEquals(view.getBottom(), behind.bottom, 1);
    }

    @Test
    public void aMosaicSquareIsBlurredAndTheRestKept() throws Exception {
        MosaicDialogFragment dialog = dialog(7, "MosaicDialogFragment");
        // Fractions 0.3 to 0.7 cover photo x 60 to 140 and y 45 to 105, so (99, 75) is inside and
        // blurred while (99, 10) is outside and unchanged.
        scribble(dialog.mosaicView, 0.3f, 0.3f, 0.7f, 0.7f);
        Bitmap result = save(dialog);
        assertTrue(edge(result, 99, 75) < 60);
        assertNear(blurred.getPixel(99, 75), result.getPixel(99, 75));
        assertNear(before.getPixel(99, 10), result.getPixel(99, 10));
    }

    @Test
    public void undoTakesTheLastMosaicStrokeBackAndRedoRestoresIt() throws Exception {
        MosaicDialogFragment dialog = dialog(7, "MosaicDialogFragment");
        // The strokes cover photo x 30 to 80 and 120 to 170 across y 75, each over one stripe
        // edge; after undo, redo and undo only the first remains, so the edge at 60 is soft and
        // the one at 140 stays sharp.
        scribble(dialog.mosaicView, 0.15f, 0.35f, 0.4f, 0.65f);
        scribble(dialog.mosaicView, 0.6f, 0.35f, 0.85f, 0.65f);
        View root = dialog.getView();
        root.findViewById(R.id.undo).performClick();
        assertEquals(1, dialog.mosaicView.paths.size());
        root.findViewById(R.id.redo).performClick();
        assertEquals(2, dialog.mosaicView.paths.size());
        root.findViewById(R.id.undo).performClick();
        Bitmap result = save(dialog);
        assertTrue(edge(result, 59, 75) < 60);
        assertTrue(edge(result, 139, 75) > 80);
    }

    @Test
    public void splashKeepsTheBrushedSquareInColourOverGrey() throws Exception {
        MosaicDialogFragment dialog = dialog(4, "EffectDialogFragment");
        scribble(dialog.mosaicView, 0.3f, 0.3f, 0.7f, 0.7f);
        Bitmap result = save(dialog);
        // (90, 75) lies inside the brushed square and keeps its colour; (90, 10) lies outside and
        // must be grey, with its red and blue near its green.
        assertNear(before.getPixel(90, 75), result.getPixel(90, 75));
        int grey = result.getPixel(90, 10);
        assertNear(Color.rgb(Color.green(grey), Color.green(grey), Color.green(grey)), grey);
    }

    @Test
    public void blurBlursTheBrushedSquareAndKeepsTheRest() throws Exception {
        MosaicDialogFragment dialog = dialog(5, "EffectDialogFragment");
        scribble(dialog.mosaicView, 0.3f, 0.3f, 0.7f, 0.7f);
        Bitmap result = save(dialog);
        assertTrue(edge(result, 99, 75) < 60);
        assertNear(before.getPixel(99, 10), result.getPixel(99, 10));
    }
}
