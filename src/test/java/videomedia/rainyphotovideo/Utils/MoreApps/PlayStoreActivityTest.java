/*
 * Opens the more-apps screen against the local server and checks what it shows. The test polls for
 * up to 10 s, 500 steps of 20 ms, until the promo pager gets an adapter, which marks the app list
 * as loaded. It then checks the counts and the first row's name. Tapping that row must start an
 * ACTION_VIEW for the app's market link.
 */
package videomedia.rainyphotovideo.Utils.MoreApps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import videomedia.rainyphotovideo.LocalServers;
import videomedia.rainyphotovideo.R;

/** Issue 19: more apps lists the stand-in server's apps (stubs/data/apps: Notes, Weather); a tap opens the link. */
@RunWith(RobolectricTestRunner.class)
public class PlayStoreActivityTest {
    /**
     * A rule from LocalServers provides the server that the screen fetches its app list from.
     */
    @Rule
    public final LocalServers.Server server = new LocalServers.Server();

    @Test
    public void listsTheServersAppsAndATapOpensTheFirstOnesLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayStoreActivity store = Robolectric.buildActivity(PlayStoreActivity.class).setup().get();
        // The loop stops as soon as the adapter appears. If it never does, the assertions below
        // fail after about 10 s.
        for (int i = 0; i < 500 && store.promoPager.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(2, store.adapter.getItemCount());
        // With two apps, the test expects four promo pages.
        assertEquals(4, store.promoPager.getAdapter().getCount());
        // Lets queued main-thread work, such as the list's layout, run before the first row is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("Notes", ((TextView) store.appList.getChildAt(0).findViewById(R.id.txt_app_name)).getText().toString());

        // The started intent is read from the application's shadow, not from the activity's.
        store.appList.getChildAt(0).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=example.notes"), intent.getData());
        assertTrue(store.findViewById(R.id.promo_pager).isShown());
    }
}
