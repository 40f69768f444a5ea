package videomedia.rainyphotovideo.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.DisplayMetrics;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ui.AppConfig;

/** Issue 20: the launcher's Splash stores the screen metrics, loads the interstitial and opens Home after 10 s. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherSplashOpensHomeAfterTenSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.interstitialAd = null;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        DisplayMetrics metrics = splash.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, AppConfig.pendingIndex);
        assertEquals(metrics.heightPixels, AppConfig.colorIndex);
        assertEquals(660 * metrics.density, AppConfig.scaledDensity, 0.01f);
        assertNotNull(AppConfig.interstitialAd);

        splash.onBackPressed();
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // the ads stand-in never fills, so the timer's end leads on
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
