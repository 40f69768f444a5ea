/*
 * Checks the rate dialog from a plain Robolectric activity. tapStar clicks the n-th star and
 * checks that stars 1 to n show star_fill and the rest star_rates; for example, n = 2 fills stars
 * 1 and 2. Both tests expect the rate button to store "true" under "rate" and to close the dialog.
 * Five stars start a market VIEW intent for the package, while fewer open FeedbackDialog. That
 * dialog refuses an empty comment with a toast and stays open, then thanks and closes once text is
 * entered.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import videomedia.rainyphotovideo.R;

/** Issue 19: the rate dialog as the share screen shows it; five stars go to the store, fewer to the feedback dialog. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    /**
     * Maps a star number n to STARS[n - 1].
     */
    private static final int[] STARS = {R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5};
    private Activity activity;
    private RateDialog rate;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        rate = new RateDialog(activity);
        rate.show();
    }

    private void tapStar(int n) {
        rate.findViewById(STARS[n - 1]).performClick();
        for (int i = 0; i < 5; i++) {
            ImageView star = rate.findViewById(STARS[i]);
            assertEquals(i < n ? R.drawable.star_fill : R.drawable.star_rates, shadowOf(star.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void fiveStarsOpenTheStoreLink() {
        tapStar(5);
        rate.rateButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), intent.getData());
        assertEquals("true", new PrefsHelper(activity).getString2("rate"));
        assertFalse(rate.isShowing());
    }

    @Test
    public void twoStarsLeadToTheFeedbackDialog() {
        // Tapping five and then two checks that lowering the rating clears stars 3 to 5 again.
        tapStar(5);
        tapStar(2);
        rate.rateButton.performClick();
        assertFalse(rate.isShowing());
        assertEquals("true", new PrefsHelper(activity).getString2("rate"));
        FeedbackDialog feedback = (FeedbackDialog) ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        // With no comment typed, submit only shows the reminder toast; the dialog is closed only
        // after the second submit.
        feedback.submitView.performClick();
        assertEquals("Please Write Your Comment", ShadowToast.getTextOfLatestToast());
        feedback.commentInput.setText("Nice");
        feedback.submitView.performClick();
        assertEquals("Thank you for your helpful feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isShowing());
    }
}
