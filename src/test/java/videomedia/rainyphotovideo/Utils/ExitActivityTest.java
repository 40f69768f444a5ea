/*
 * Each exit screen is built with rewardAd cleared. The first instance checks the empty ad block
 * and the no button. A fresh instance checks yes, because the first one is already finishing.
 */
package videomedia.rainyphotovideo.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ui.AppConfig;
import videomedia.rainyphotovideo.R;

/** Issue 19: exit's "no" returns to the screen below, "yes" closes the task (finishAffinity); the ad block stays empty. */
@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    @Test
    public void noReturnsAndYesClosesTheTask() {
        AppConfig.rewardAd = null;
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Posted tasks run first, so any ad work has landed before the block's children are
        // counted.
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ViewGroup) exit.findViewById(R.id.relative_medium_ads)).getChildCount());
        exit.findViewById(R.id.btn_no).performClick();
        assertTrue(exit.isFinishing());

        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.btn_yes).performClick();
        // finishAffinity: Robolectric's host has a task of one, so it shows as this screen finishing
        assertTrue(exit.isFinishing());
    }
}
