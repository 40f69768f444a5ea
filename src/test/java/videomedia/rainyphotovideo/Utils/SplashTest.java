/*
 * Drives the launcher activity Splash with Robolectric and checks its effects on the shared static
 * fields in AppConfig and on which activity starts next. The first test resolves Splash from the
 * package's launch intent, checks the stored screen metrics and the created interstitial, then
 * moves the main looper's clock in steps to show Home opens only after ten seconds. The other two
 * fire the interstitial's load callbacks by hand, through the listener read by reflection. One
 * does this while the activity is stopped, the other after Home has already opened. Process
 * lifecycle state is shared by every test, so the one that raises it lowers it again in a finally
 * block.
 */
package videomedia.rainyphotovideo.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.DisplayMetrics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.ui.AppConfig;

/** Issue 20: the launcher's Splash stores the screen metrics, loads the interstitial and opens Home after 10 s. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherSplashOpensHomeAfterTenSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared first so the later non-null check proves Splash created the ad itself, not an
        // earlier test.
        AppConfig.interstitialAd = null;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry resolves to any activity other than Splash.
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        DisplayMetrics metrics = splash.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, AppConfig.pendingIndex);
        assertEquals(metrics.heightPixels, AppConfig.colorIndex);
        // scaledDensity must be 660 times the display density; at density 1.5 that is 990, and the
        // 0.01 tolerance absorbs float rounding.
        assertEquals(660 * metrics.density, AppConfig.scaledDensity, 0.01f);
        assertNotNull(AppConfig.interstitialAd);

        // A back press during the wait must neither finish the splash nor start anything, checked
        // at 9 s, before the 10 s timer ends.
        splash.onBackPressed();
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // the ads stand-in never fills, so the timer's end leads on
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The 9 s and 2 s idles add up to 11 s, past the 10 s timer.
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The listener the interstitial holds now: the one the SDK calls when the load ends (the stand-in never does). */
    static AdListener listener(InterstitialAd ad) throws Exception {
        // The private field is looked up by its name, so a rename inside InterstitialAd turns this
        // into a NoSuchFieldException.
        Field field = InterstitialAd.class.getDeclaredField("adListener");
        field.setAccessible(true);
        return (AdListener) field.get(ad);
    }

    @Test
    public void anAdLoadedInTheBackgroundStillLeavesForHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        // the process never reports STARTED here, so the app counts as in the background
        controller.pause().stop();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Two seconds in, with the activity stopped, the load is reported; the check below still
        // expects Home within 11 s, so a background load must not hold the splash.
        listener(controller.get().interstitialAd).onAdLoaded();
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAdLoadedAfterTheTimerOpensNoSecondHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Cast so the process can be forced to STARTED and count as in the foreground; the finally
        // block puts it back to CREATED for later tests.
        process.setCurrentState(Lifecycle.State.STARTED);
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
            assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // The listener may already be cleared once Home opened, so the callbacks are fired
            // only when one is still attached.
            AdListener late = listener(splash.interstitialAd);
            if (late != null) {
                late.onAdLoaded();
                late.onAdClosed();
            }
            // getNextStartedActivity consumed Home's intent above, so null here means the late
            // load and close started nothing more.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            process.setCurrentState(Lifecycle.State.CREATED);
        }
    }
}
