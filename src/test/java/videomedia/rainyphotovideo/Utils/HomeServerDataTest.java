/*
 * Loads the home screen against files under stubs/data and checks what it read back into static
 * state. setUp resets the static fields that the home screen writes. idle then pumps the main
 * looper in 20 ms steps until a condition holds or time runs out. The first test compares the
 * categories and the two remote values with the data folder. The second stops the server before
 * the screen starts, and checks that every default is left as it was.
 */
package videomedia.rainyphotovideo.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ui.AppConfig;
import app.ui.ItemInfo;
import stub.server.ContentServer;
import videomedia.rainyphotovideo.LocalServers;

/**
 * Issue 4: Home's own server calls against the stand-in server over stubs/data: the category POST (Volley) and the
 * two Firebase nodes read through FirebaseDatabase.getInstance().getReference(name).addValueEventListener.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeServerDataTest {
    /**
     * A path relative to the working directory, holding category folders and firebase node files.
     */
    private static final File DATA = new File("stubs/data");

    /**
     * AppConfig and HomeActivity.categories are static, so they carry over between tests unless
     * they are reset here.
     */
    @Before
    public void setUp() {
        AppConfig.adsEnabled = false;
        // 61 is only the known starting value. The first test waits for it to change, and the
        // second checks that it never does.
        AppConfig.adIntervalSeconds = 61;
        HomeActivity.categories = new ArrayList<>();
    }

    /**
     * Reads firebase/<name>.json and trims it, so that a bare value such as a number or true
     * parses directly.
     */
    private static String node(String name) throws Exception {
        return new String(Files.readAllBytes(new File(DATA, "firebase/" + name + ".json").toPath())).trim();
    }

    /**
     * Runs the main looper every 20 ms until done holds or ms have passed, then runs it once more
     * so any last queued callback also takes effect. Example: with ms 1500 and done always false,
     * it loops 75 times.
     */
    private static void idle(long ms, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 20) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void categoriesAndRemoteSwitchesComeFromTheDataFolder() throws Exception {
        ContentServer server = LocalServers.start();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // Waits up to 10 s for all three results: categories loaded, which hides the banner,
            // the interval moved off 61, and ads switched on. The last part assumes the data file
            // enables ads.
            idle(10000, () -> home.catBanner.getVisibility() == View.GONE && AppConfig.adIntervalSeconds != 61 && AppConfig.adsEnabled);
            String[] names = new File(DATA, "categories").list();
            Arrays.sort(names);
            List<String> labels = new ArrayList<>();
            for (ItemInfo category : HomeActivity.categories) {
                labels.add(category.label);
                // Each category's description is its banner URL, built from its label.
                assertEquals(AppConfig.bannerBaseUrl + category.label + "/banner.png", category.description);
            }
            // Both lists are sorted, because the server's order need not match the folder
            // listing's order.
            labels.sort(null);
            assertEquals(Arrays.asList(names), labels);
            assertEquals(Integer.parseInt(node("Rainy_Time")), AppConfig.adIntervalSeconds);
            assertEquals(Boolean.valueOf(node("Raint_Ckeck")), AppConfig.adsEnabled);
        } finally {
            server.stop();
        }
    }

    @Test
    public void serverDownLeavesTheBannerAndTheDefaults() throws Exception {
        // Starts the server and stops it at once, so that nothing answers the screen's requests.
        LocalServers.start().stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits the full 1.5 s with no early exit, giving failing requests time to report before
        // the defaults are checked.
        idle(1500, () -> false);
        assertTrue(HomeActivity.categories.isEmpty());
        assertEquals(View.VISIBLE, home.catBanner.getVisibility());
        assertEquals(61, AppConfig.adIntervalSeconds);
        assertEquals(false, AppConfig.adsEnabled);
    }
}
