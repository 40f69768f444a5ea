/*
 * Robolectric tests for AudioPlayerActivity, which receives the song path in EXTRA_TEXT. The song
 * is a 125000 ms file made by CreatedVideoActivityTest.creation. Advancing the main looper's clock
 * drives the activity's progress updates, so the tests check the seek bar and time labels after
 * set spans of looper time. The first test plays, pauses, seeks through the seek bar listener and
 * goes back. The second checks that destroying the activity after playback leaves no pending
 * progress callback and a player in the END state.
 */
package videomedia.rainyphotovideo.Utils.VideoTrim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.ui.AppConfig;
import videomedia.rainyphotovideo.Utils.CreatedVideoActivityTest;

/** Issue 18: the audio player plays the song of the intent, moves the seek bar and times, seeks, and goes back. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivityTest {

    @Test
    public void playsPausesSeeksAndGoesBack() throws Exception {
        // Ads are on but no interstitial is loaded, so going back is tested with that combination
        // and must still finish the activity.
        AppConfig.adsEnabled = true;
        AppConfig.interstitialAd = null;
        File song = CreatedVideoActivityTest.creation("song.mp3", 125000);
        // 125000 ms of duration for the song's Uri; this gives "02:05" (2 min 5 s) and a seek bar
        // maximum of 125000.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(song.getPath())), MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, song.getPath());
        AudioPlayerActivity player = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup().get();
        assertEquals("song.mp3", player.songNameView.getText().toString());
        assertEquals("02:05", player.rightPointerView.getText().toString());
        assertEquals(125000, player.seekBar.getMax());

        player.playImageView.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        // 3050 ms of looper time allows for the updates being periodic, hence the 100 ms
        // tolerance; 3 whole seconds show as "00:03".
        ShadowLooper.idleMainLooper(3050, TimeUnit.MILLISECONDS);
        assertEquals(3000, player.seekBar.getProgress(), 100);
        assertEquals("00:03", player.lengthView.getText().toString());

        player.playImageView.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        // While paused, another second of looper time must leave the label unchanged.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("00:03", player.lengthView.getText().toString());

        // fromUser true stands for a drag to 61 s; after the looper runs, the shadow player's
        // position must follow it.
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onProgressChanged(player.seekBar, 61000, true);
        ShadowLooper.idleMainLooper();
        assertEquals(61000, player.mediaPlayer.getCurrentPosition());
        player.playImageView.performClick();
        assertTrue(player.mediaPlayer.isPlaying());

        player.onBackPressed();
        assertFalse(player.mediaPlayer.isPlaying());
        assertTrue(player.isFinishing());
    }

    @Test
    public void leavingAfterPlayingReleasesThePlayerAndEndsTheLoop() throws Exception {
        // Ads are off, so back goes straight to finishing.
        AppConfig.adsEnabled = false;
        File song = CreatedVideoActivityTest.creation("song.mp3", 125000);
        Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, song.getPath());
        ActivityController<AudioPlayerActivity> controller = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup();
        AudioPlayerActivity player = controller.get();
        player.playImageView.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        player.onBackPressed();
        assertTrue(player.isFinishing());
        // The lifecycle is run to destroy after back; afterwards no progressRunnable may stay
        // queued and the player must be released (state END).
        controller.pause().stop().destroy();
        assertFalse(player.progressHandler.hasCallbacks(player.progressRunnable));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
    }
}
