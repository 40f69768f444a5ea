/*
 * Each test writes striped photo 1, opens the editor on it and selects the Text tool, which shows
 * the editor's AdjustPanel. done types into the panel's preview and presses its done button, which
 * turns the text into a TextSticker in the list held by the static photoEditorView. The tests then
 * check the sticker's style, reopen it by tapping its on-screen bounds, or scan the saved JPEG for
 * the text's colour.
 */
package videomedia.rainyphotovideo.Utils.EditImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static videomedia.rainyphotovideo.Utils.EditImage.EditorJobs.click;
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

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.editor.ToolType;
import app.editor.sticker.StickerItem;
import app.editor.sticker.TextSticker;
import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.sticker.option.AdjustPanel;

/** Issue 11: the editor's text tool adds a text sticker, a tap edits it, an empty text adds nothing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextToolTest {
    File photo;
    EditImageActivity editor;
    /**
     * The list is taken once in setUp, and the tests read this reference after later edits.
     */
    List<StickerItem> stickers;

    @Before
    public void setUp() throws Exception {
        photo = photo(1);
        editor = open(photo, 1);
        stickers = EditImageActivity.photoEditorView.getStickers();
        // Index 2 of the tool row is the Text tool.
        tool(editor, 2);
    }

    static void done(AdjustPanel panel, String text) throws Exception {
        panel.previewText.setText(text);
        panel.getView().findViewById(R.id.text_done).performClick();
        idle();
    }

    @Test
    public void typedTextWithFontColourAndShadowBecomesAStickerAndGoesIntoThePhoto() throws Exception {
        AdjustPanel panel = editor.adjustPanel;
        View root = panel.getView();
        // Font row 1, colour row 2 and shadow row 1 show up in the style below as "1.ttf", #f44336
        // and shadow index 1.
        click(root.findViewById(R.id.text_font_list), 1);
        click(root.findViewById(R.id.text_color_list), 2);
        click(root.findViewById(R.id.text_shadow_list), 1);
        done(panel, "Hello there");
        assertEquals(1, stickers.size());
        TextSticker sticker = (TextSticker) stickers.get(0);
        assertEquals("Hello there", sticker.style.text);
        assertEquals("1.ttf", sticker.style.fontName);
        assertEquals(Color.parseColor("#f44336"), sticker.style.textColor);
        assertEquals(1, sticker.style.shadowIndex);
        editor.findViewById(R.id.textDone).performClick();

        // The photo is decoded before saving because save writes over the same file.
        Bitmap before = BitmapFactory.decodeFile(photo.getPath());
        editor.findViewById(R.id.imgSave).performClick();
        Bitmap after = BitmapFactory.decodeFile(photo.getPath());
        int red = 0;
        for (int x = 0; x < after.getWidth(); x++) {
            for (int y = 0; y < after.getHeight(); y++) {
                int p = after.getPixel(x, y);
                // A pixel counts as red when R > 200 and G < 110. #f44336 is (244, 67, 54), while
                // the stripes have red 60 and 150, checked below 180 in the unsaved copy, so every
                // counted pixel comes from the text.
                red += Color.red(p) > 200 && Color.green(p) < 110 ? 1 : 0;
                assertTrue(Color.red(before.getPixel(x, y)) < 180);
            }
        }
        assertTrue("red pixels " + red, red > 30);
    }

    @Test
    public void tappingTheStickerEditsItsText() throws Exception {
        done(editor.adjustPanel, "One two");
        editor.findViewById(R.id.textDone).performClick();
        // The tap goes to the centre of the sticker's bounds as mapped onto the view.
        RectF r = stickers.get(0).getMappedBounds();
        long t = SystemClock.uptimeMillis();
        View view = EditImageActivity.photoEditorView;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        // DOWN and UP at the same point, 5 ms apart, make a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        idle();
        AdjustPanel panel = (AdjustPanel) editor.getSupportFragmentManager().findFragmentByTag("TextEditorDialogFragment");
        assertNotNull(panel);
        assertEquals("One two", panel.previewText.getText().toString());
        // Editing rewrites the existing sticker rather than adding a second one.
        done(panel, "Three");
        assertEquals(1, stickers.size());
        assertEquals("Three", ((TextSticker) stickers.get(0)).style.text);
    }

    @Test
    public void doneWithAnEmptyTextAddsNothing() throws Exception {
        // Two spaces count as empty: no sticker is added, the tool resets to NONE and the editor
        // stays open.
        done(editor.adjustPanel, "  ");
        assertEquals(0, stickers.size());
        assertEquals(ToolType.NONE, editor.selectedTool);
        assertFalse(editor.isFinishing());
    }
}
