/*
 * Starts the store with a category name and a banner URL as extras, and the store fetches that
 * category's frames from the rule's server. Each test waits either for the adapter or for the
 * spinner to hide. When the server is stopped before launch, the request fails, and the screen
 * must end with the spinner gone and the list still hidden.
 */
package videomedia.rainyphotovideo.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static videomedia.rainyphotovideo.LocalServers.waitFor;

import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.AppConfig;
import videomedia.rainyphotovideo.LocalServers;
import videomedia.rainyphotovideo.Utils.SelectImage.GalleryNewActivity;

/** Issue 13: the frame store opened from a home banner page shows the category's frames; "use" opens the picker. */
@RunWith(RobolectricTestRunner.class)
public class FrameStoreActivityTest {
    @Rule
    public final LocalServers.Server server = new LocalServers.Server();

    static FrameStoreActivity open() {
        // Both extras are Strings; the thumb URL is AppConfig.bannerBaseUrl followed by the
        // category and banner.png.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameStoreActivity.class)
                .putExtra("FrameName", "Love").putExtra("FrameThumb", AppConfig.bannerBaseUrl + "Love/banner.png");
        return Robolectric.buildActivity(FrameStoreActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheCategorysFramesAndUseOpensThePicker() throws Exception {
        FrameStoreActivity store = open();
        assertEquals("Love", store.titleText.getText().toString());
        // Waits for the adapter, which appears once the frame list has loaded.
        waitFor(() -> store.adapter != null);

        assertEquals(2, store.adapter.getItemCount());
        // Each frame path is dataServiceUrl, then categories, the category name, frames and the
        // file name.
        assertEquals(AppConfig.dataServiceUrl + "categories/Love/frames/love_1.png", store.items.get(0).path);
        assertEquals(View.VISIBLE, store.recyclerView.getVisibility());
        assertEquals(View.GONE, store.loadingBar.getVisibility());
        // The banner stays empty and takes no room from the frames.
        VideoMakerActivityTest.assertOnScreen(store, store.recyclerView);

        store.useButton.performClick();
        assertEquals(GalleryNewActivity.class.getName(),
                shadowOf(store).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedRequestStopsTheSpinner() throws Exception {
        server.stop();
        FrameStoreActivity store = open();
        waitFor(() -> store.loadingBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, store.recyclerView.getVisibility());
    }
}
