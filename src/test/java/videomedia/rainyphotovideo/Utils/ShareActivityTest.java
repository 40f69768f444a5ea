/*
 * Tests ShareActivity for a saved video and a saved song. ScannerShadow answers media scans with
 * predictable uris. setUp enables ads with no interstitial, creates the two files and installs the
 * package that the wa button targets. open, next and text wrap building the screen, reading the
 * next started intent and reading a label. The first test covers play, the two share buttons, the
 * missing-app toast, home and delete. The second covers the rate prompt and how its stored answer
 * suppresses it.
 */
package videomedia.rainyphotovideo.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.AppConfig;
import app.ui.PrefsHelper;
import app.ui.RateDialog;
import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.VideoTrim.AudioPlayerActivity;

/** Issue 18: the share screen of a saved video or song. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScannerShadow.class)
public class ShareActivityTest {
    /**
     * The application context, whose shadow collects every intent the screen starts.
     */
    private Application app;
    private File video, song;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Ads are on, but interstitialAd is null.
        AppConfig.adsEnabled = true;
        AppConfig.interstitialAd = null;
        // The durations, 65000 and 125000 ms, show as 01:05 and 02:05 in the duration label.
        video = CreatedVideoActivityTest.creation("one.mp4", 65000);
        song = CreatedVideoActivityTest.creation("song.mp3", 125000);
        // Installing this package makes the wa button address it. No package is installed for the
        // insta button, so that button shows a toast instead.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
    }

    /**
     * The filetype extra, "video" or "audio", selects the player and the MIME type.
     */
    private ShareActivity open(File file, String type) {
        Intent intent = new Intent().putExtra("VideoPath", file.getPath()).putExtra("filetype", type);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /**
     * Returns null when nothing has been started since the last read.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private String text(ShareActivity share, int id) {
        return ((TextView) share.findViewById(id)).getText().toString();
    }

    @Test
    public void buttonsPlayShareAndDeleteTheFile() {
        Class<?>[] players = {Video_Play_Activity.class, AudioPlayerActivity.class};
        String[] types = {"video/*", "audio/*"};
        File[] files = {video, song};
        for (int i = 0; i < 2; i++) {
            // i 0 is the video and i 1 is the song. The players, types and files arrays are all
            // indexed the same way.
            ShareActivity share = open(files[i], i == 0 ? "video" : "audio");
            assertEquals(files[i].getName(), text(share, R.id.path));
            assertEquals(i == 0 ? "01:05" : "02:05", text(share, R.id.duration));
            // Both files are written at the same size by creation, so the label is identical.
            assertEquals("Size: 2.00 KB", text(share, R.id.sizevideo));

            share.findViewById(R.id.rel).performClick();
            Intent play = next();
            assertEquals(players[i].getName(), play.getComponent().getClassName());
            assertEquals(files[i].getPath(), play.getStringExtra(Intent.EXTRA_TEXT));

            share.findViewById(R.id.wa).performClick();
            Intent send = next();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("com.whatsapp", send.getPackage());
            assertEquals(types[i], send.getType());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The wa share sends a FileProvider content uri under the app's fileprovider
            // authority, not a file uri.
            assertEquals(FileProvider.getUriForFile(app, "videomedia.rainyphotovideo.fileprovider", files[i]), uri);
            assertEquals("content", uri.getScheme());

            share.findViewById(R.id.share).performClick();
            // The share button starts a chooser, and the actual send intent travels inside it as
            // EXTRA_INTENT.
            send = next().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(types[i], send.getType());
            // The stream is the uri ScannerShadow returns, so this share scans the file first and
            // sends the scanned uri.
            assertEquals(ScannerShadow.uriOf(files[i].getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        ShareActivity share = open(video, "video");
        share.findViewById(R.id.insta).performClick();
        assertEquals("Instagram is Not Install", ShadowToast.getTextOfLatestToast());
        // Nothing is started when the target app is missing.
        assertEquals(null, next());
        share.findViewById(R.id.home).performClick();
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());

        share.findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Answering no closes the dialog and leaves the file.
        dialog.findViewById(R.id.notxt).performClick();
        assertTrue(video.exists());
        share.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yestxt).performClick();
        // Answering yes deletes the file and finishes the screen.
        assertFalse(video.exists());
        assertTrue(share.isFinishing());
    }

    @Test
    public void ratePromptShowsUntilTheUserRates() {
        open(video, "video");
        // Opening the screen shows a RateDialog at once while the user hasn't rated yet.
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.star_5).performClick();
        rate.findViewById(R.id.btn_yes).performClick();
        assertFalse(rate.isShowing());
        Intent store = next();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
        // Five stars and yes open the market page and store "rate" as "true" through PrefsHelper.
        assertEquals("true", new PrefsHelper(app).getString2("rate"));

        int shown = ShadowDialog.getShownDialogs().size();
        open(video, "video");
        // With that preference stored, a new share screen shows no further dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
