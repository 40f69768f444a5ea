/*
 * Opens StickerPackActivity against the local server rule, waits for its two packs to load, lays
 * the list out so rows exist, then clicks the second row and checks the extras of the intent it
 * starts for StickerStoreActiviry.
 */
package videomedia.rainyphotovideo.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static videomedia.rainyphotovideo.LocalServers.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import videomedia.rainyphotovideo.LocalServers;
import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.EditImage.StickerStoreActiviry;

/** Issue 10: home's sticker store lists the server's packs; a row opens the pack in the store. */
@RunWith(RobolectricTestRunner.class)
public class StickerPackActivityTest {
    /**
     * The rule runs a server for each test; its base url is also used to build the expected zip
     * link.
     */
    @Rule
    public final LocalServers.Server server = new LocalServers.Server();

    @Test
    public void packListShowsBothPacksAndARowOpensItsPack() throws Exception {
        StickerPackActivity activity = Robolectric.buildActivity(StickerPackActivity.class).setup().get();
        // Packs load asynchronously, so waitFor polls until the adapter holds both.
        waitFor(() -> activity.adapter.getItemCount() == 2);

        RecyclerView list = activity.stickerRecyclerView;
        // A RecyclerView binds no rows before measure and layout, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // Position 1 is the second pack, the one with three stickers.
        assertEquals("3 Sticker", ((TextView) row.findViewById(R.id.sticker_total)).getText().toString());
        row.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerStoreActiviry.class.getName(), next.getComponent().getClassName());
        assertEquals("Yellow shapes", ((TextView) row.findViewById(R.id.sticker_name)).getText().toString());
        assertEquals("Yellow shapes", next.getStringExtra("value_name"));
        // The zip link is the server's base url followed by the pack's path.
        assertEquals(server.get().url() + "/zip/yellow.zip", next.getStringExtra("value_zip"));
        // value_Store is passed as the string "true", while fragment is a real boolean extra.
        assertEquals("true", next.getStringExtra("value_Store"));
        assertTrue(next.getBooleanExtra("fragment", false));
    }
}
