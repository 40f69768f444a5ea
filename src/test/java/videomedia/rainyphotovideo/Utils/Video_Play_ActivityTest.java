/*
 * A Robolectric test of Video_Play_Activity, opened with a 65000 ms creation whose path comes in
 * EXTRA_TEXT. Since ShadowVideoView does not play, the test prepares a shadow MediaPlayer and
 * passes it to the view's prepared listener. It then moves the view's position with seekTo and
 * idles the looper so that periodic updates copy the position to the seek bar and elapsed label.
 * Further steps check the play/pause button, a seek made by the user and completion.
 */
package videomedia.rainyphotovideo.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Issue 18: the video player. Robolectric's VideoView doesn't decode: the test hands the view's listeners the prepared
 * player (as the view does when its player is ready) and moves the view's position as the playing video would.
 */
@RunWith(RobolectricTestRunner.class)
public class Video_Play_ActivityTest {

    @Test
    public void showsTheTotalTimeAndMovesTheSeekBarWhilePlaying() throws Exception {
        File video = CreatedVideoActivityTest.creation("one.mp4", 65000);
        Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, video.getPath());
        Video_Play_Activity player = Robolectric.buildActivity(Video_Play_Activity.class, intent).setup().get();
        ShadowVideoView view = shadowOf(player.videoView);
        assertEquals(video.getPath(), view.getVideoPath());
        // The activity must already have started the view on creation.
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(video.getPath());
        mp.prepare();
        // The duration is read once the prepared player arrives: 65000 ms becomes "01:05" and the
        // seek bar's maximum.
        view.getOnPreparedListener().onPrepared(mp);
        assertEquals("01:05", player.durationText.getText().toString());
        assertEquals(65000, player.seekBar.getMax());

        // This stands for playback reaching 5 s; 200 ms of looper time lets an update copy it.
        player.videoView.seekTo(5000);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(5000, player.seekBar.getProgress());
        assertEquals("00:05", player.elapsedText.getText().toString());
        // playing, the button fades out; paused, it shows and the seek bar stops
        assertEquals(View.INVISIBLE, player.playPauseButton.getVisibility());
        // Pausing shows the button within 600 ms; a position change while paused must then leave
        // the seek bar at 5000 until playback resumes.
        player.playPauseButton.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, player.playPauseButton.getVisibility());
        player.videoView.seekTo(9000);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(5000, player.seekBar.getProgress());
        player.playPauseButton.performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(9000, player.seekBar.getProgress());

        // A seek by the user moves the video and the label at once, without any looper time.
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onProgressChanged(player.seekBar, 20000, true);
        assertEquals(20000, player.videoView.getCurrentPosition());
        assertEquals("00:20", player.elapsedText.getText().toString());

        // Completion marks the player paused and shows the full duration, which must stay there,
        // with no later update overwriting it.
        view.getOnCompletionListener().onCompletion(mp);
        assertTrue(player.paused);
        assertEquals("01:05", player.elapsedText.getText().toString());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("01:05", player.elapsedText.getText().toString());
        assertEquals(View.VISIBLE, player.playPauseButton.getVisibility());
    }
}
