/*
 * Builds an AppOpenManager on the test application, then runs an ExitActivity through its whole
 * lifecycle. It checks that the manager holds the live activity, that onStart with no ad loaded
 * leaves appOpenAd null and isShowingAd false, and that destroying the activity clears the
 * reference.
 */
package videomedia.rainyphotovideo.Utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.ui.AppConfig;

/** Issue 20: the app-open ad manager follows the activities; on the stand-in its load never fills, so nothing shows. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Test
    public void followsTheActivitiesAndShowsNothingWhenNoAdFills() {
        // shareAdPending is static and could carry over from another test, so it is cleared before
        // the manager is built.
        AppConfig.shareAdPending = false;
        AppOpenManager manager = new AppOpenManager((App) RuntimeEnvironment.getApplication(), true);
        ActivityController<ExitActivity> controller = Robolectric.buildActivity(ExitActivity.class).setup();
        assertSame(controller.get(), manager.currentActivity);

        manager.onStart();
        // Runs any work onStart queued on the main looper before the ad fields are checked.
        ShadowLooper.idleMainLooper();
        assertNull(manager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);

        controller.pause().stop().destroy();
        assertNull(manager.currentActivity);
    }
}
