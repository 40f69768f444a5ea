/*
 * Checks the home screen's banner pager against the local test server. The activity is built, and
 * the test waits until the pager has an adapter, with one page and one indicator dot for each of
 * the two server categories. It then watches the pager turn away from its first page and come back
 * to it on its own. Finally it taps the second page's image and reads the started intent, which
 * must open FrameStoreActivity with that category's name and banner URL.
 */
package videomedia.rainyphotovideo.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static videomedia.rainyphotovideo.LocalServers.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.editor.FrameFragment;
import app.ui.AppConfig;
import videomedia.rainyphotovideo.LocalServers;

/** Issue 13: home's banner pager, one page a server category, turns by itself; a page opens its frame store. */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerPagerTest {
    /**
     * A JUnit rule from LocalServers supplies the server whose two categories the home screen
     * loads.
     */
    @Rule
    public final LocalServers.Server server = new LocalServers.Server();

    @Test
    public void twoCategoryPagesTurnByThemselvesAndAPageOpensItsFrameStore() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The adapter is set only once the category reply has arrived, so the counts can't be read
        // before this.
        waitFor(() -> home.bannerPager.getAdapter() != null);
        assertEquals(2, home.bannerPager.getAdapter().getCount());
        assertEquals(2, home.bannerIndicator.getChildCount());
        // Once categories load, the fallback catBanner is hidden. In HomeServerDataTest it stays
        // visible when the server is down.
        assertEquals(View.GONE, home.catBanner.getVisibility());

        // It turns to the other page and, cycling, back again.
        int first = home.bannerPager.getCurrentItem();
        // Both waits together prove the pager turns without any input: first to the other page,
        // then, with two pages, back to the start.
        waitFor(() -> home.bannerPager.getCurrentItem() != first);
        waitFor(() -> home.bannerPager.getCurrentItem() == first);

        // The pages are found through the fragment manager, because the pager holds its
        // FrameFragments there. If no fragment has position 1, page stays null and the click below
        // fails.
        FrameFragment page = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FrameFragment && ((FrameFragment) fragment).position == 1) {
                page = (FrameFragment) fragment;
            }
        }
        page.imageView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FrameStoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Nature", next.getStringExtra("FrameName"));
        // The thumb extra is built from bannerBaseUrl plus the category name, for example
        // "Nature/banner.png".
        assertEquals(AppConfig.bannerBaseUrl + "Nature/banner.png", next.getStringExtra("FrameThumb"));
    }
}
