/*
 * Builds SettingActivity and taps each row in turn. The update row must report no update, after
 * the check has hidden the update tag. The creation and more rows must start their screens. The
 * privacy and rate rows must start ACTION_VIEW intents for their links. Each started intent is
 * read from the application's shadow right after its click, so the order of the checks matches the
 * order of the taps.
 */
package videomedia.rainyphotovideo.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ui.AppConfig;
import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.MoreApps.PlayStoreActivity;

/** Issue 19: each settings row as the program joins it; the update check hears "no update" from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void eachRowOpensItsScreenOrLink() {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Lets the update check's result reach the main thread before the tag and the toast are
        // checked.
        ShadowLooper.idleMainLooper();
        // The tag card hides when the check finds no update.
        assertEquals(View.GONE, settings.updateTagCard.getVisibility());
        settings.findViewById(R.id.update).performClick();
        // The toast text is compared exactly, full stop included.
        assertEquals("Update Not Available.", ShadowToast.getTextOfLatestToast());

        // rows and screens are parallel arrays: creation opens CreatedVideoActivity and more opens
        // PlayStoreActivity.
        int[] rows = {R.id.creation, R.id.more};
        Class<?>[] screens = {CreatedVideoActivity.class, PlayStoreActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // Parallel to linkRows: privacy opens privacyPolicyUrl, and rate opens the market page of
        // this app's own package.
        String[] links = {AppConfig.privacyPolicyUrl, "market://details?id=" + app.getPackageName()};
        int[] linkRows = {R.id.privacy, R.id.rate};
        for (int i = 0; i < links.length; i++) {
            settings.findViewById(linkRows[i]).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(links[i]), intent.getData());
        }
    }
}
