/*
 * Saves a solid green photo and opens the editor on it, then waits for the local server's pack
 * list and opens the sticker page. The store round trip is followed by building the store from the
 * intent the editor started and handing its result code back with receiveResult. The sticker list,
 * the sticker bar and the editor view are read through static fields of EditImageActivity, so each
 * step sees the state the previous one left. Finally the saved JPEG is decoded and one pixel is
 * compared with the expected blend.
 */
package videomedia.rainyphotovideo.Utils.EditImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static videomedia.rainyphotovideo.LocalServers.waitFor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.editor.EditPagerAdapter;
import app.editor.StickerFragment;
import videomedia.rainyphotovideo.LocalServers;
import videomedia.rainyphotovideo.R;

/**
 * Issue 10: the editor's sticker tool. The packs come from the server as tabs; a pack not yet on the device opens
 * the store, which downloads it and returns RESULT_OK; the page reloads, a tap adds the sticker, the alpha bar fades
 * it and save draws it into the photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorStickerToolTest {
    /**
     * With a single colour, any change at the photo's centre must come from the sticker, and its
     * channels feed the blend check at the end.
     */
    private static final int GREEN = Color.rgb(0, 200, 0);
    @Rule
    public final LocalServers.Server server = new LocalServers.Server();

    /**
     * Uses the same measure-and-layout step as EditorJobs.click, in a 480x300 box, and returns the
     * tapped row.
     */
    static View clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        return row;
    }

    @Test
    public void packsAreTabsAStickerTapAddsItAlphaFadesItAndSaveDrawsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Bitmap green = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        green.eraseColor(GREEN);
        File photo = new File(app.getDir("images", Context.MODE_PRIVATE), "image_1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, new Intent(app, EditImageActivity.class)
                .putExtra("SELECTED_PHOTOS", photo.getPath()).putExtra("Position", "1")).setup().get();
        waitFor(() -> editor.tabLayout.getTabCount() == 2);
        assertEquals("Blue shapes", editor.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Yellow shapes", editor.tabLayout.getTabAt(1).getText().toString());

        // Row 1 of the tool strip opens the sticker panel that holds the pack tabs.
        clickRow(editor.findViewById(R.id.rvTools), 1);
        assertEquals(View.VISIBLE, editor.effectsPanel.getVisibility());
        StickerFragment page = (StickerFragment) ((EditPagerAdapter) editor.viewPager.getAdapter()).getItem(0);
        waitFor(() -> page.getView() != null);

        // Not downloaded yet: the page offers the store, and the store's RESULT_OK reloads it.
        assertEquals(View.VISIBLE, page.emptyLayout.getVisibility());
        page.addLayout.performClick();
        // Robolectric does not run the started intent. It is captured so the store can be built
        // from it and the same intent passed back with the result.
        Intent toStore = shadowOf(editor).getNextStartedActivityForResult().intent;
        StickerStoreActiviry store = Robolectric.buildActivity(StickerStoreActiviry.class, toStore).setup().get();
        waitFor(() -> store.recyclerView.getAdapter() != null);
        store.useLayout.performClick();
        assertTrue(store.isFinishing());
        // On the store's result code the editor reloads the page, which now lists the pack's three
        // stickers.
        shadowOf(editor).receiveResult(toStore, shadowOf(store).getResultCode(), null);
        assertEquals(3, page.adapter.getItemCount());

        clickRow(page.recycler, 0);
        assertEquals(1, EditImageActivity.photoEditorView.getStickers().size());
        assertEquals(View.VISIBLE, EditImageActivity.stickerLayout.getVisibility());
        // 128 out of 255 is about half opacity.
        editor.stickerAlphaBar.setProgress(128);
        assertEquals(128, EditImageActivity.photoEditorView.getCurrentSticker().alpha);

        editor.findViewById(R.id.imgSave).performClick();
        assertTrue(editor.isFinishing());
        // Sticker pixel (16, 16) gives its colour, and the photo's centre (100, 75) is where the
        // saved sticker is expected to lie.
        int sticker = BitmapFactory.decodeFile(new File(store.packDir, "1.png").getPath()).getPixel(16, 16);
        int saved = BitmapFactory.decodeFile(photo.getPath()).getPixel(100, 75);
        // Half the sticker over the green photo.
        assertEquals((Color.blue(sticker) * 128 + Color.blue(GREEN) * 127) / 255f, Color.blue(saved), 12);
        assertEquals((Color.green(sticker) * 128 + Color.green(GREEN) * 127) / 255f, Color.green(saved), 12);
    }
}
