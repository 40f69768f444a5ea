/*
 * Opens VideoMakerActivity on four photos of known colours and plays the movie by moving the main
 * looper's clock in 50 ms frame steps. Each check reads a pixel of the preview's last frame and
 * compares it with the expected photo colour, within a tolerance. open() sets the static AppConfig
 * flags, photo files, music file and media info the maker needs, and SwipeImageActivityTest reuses
 * it. The tests cover the layout, playback timing, the transition, filter and duration tabs,
 * pausing, leaving the editor and recreating after rotation. Frame counts come from
 * FrameSequencer.lastTotal, and the clock from PlaybackAnimator.animator.
 */
package videomedia.rainyphotovideo.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.animation.PlaybackAnimator;
import app.ui.AppConfig;
import app.ui.AudioPlayer;
import app.ui.FrameSequencer;
import app.ui.VideoSaveController;
import app.ui.TaskFactory;
import app.ui.frames.FrameSource;
import app.ui.frames.TransitionSegment;
import videomedia.rainyphotovideo.LocalServers;

/** Issue 7: the video maker builds the movie from app_images and plays it; its tabs change it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoMakerActivityTest {
    /**
     * Photo i is filled with COLORS[i], so the movie plays red, green, blue and then yellow.
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    @Rule
    public final LocalServers.Server server = new LocalServers.Server();
    ActivityController<VideoMakerActivity> controller;
    VideoMakerActivity maker;

    @Before
    public void openMaker() throws Exception {
        controller = open();
        maker = controller.get();
    }

    /** Four photos in app_images, as the photo picker leaves them, and the maker opened on them. */
    static ActivityController<VideoMakerActivity> open() throws Exception {
        // With the Choreographer paused, frames are produced only when the looper's clock is idled
        // forward.
        ShadowChoreographer.setPaused(true);
        AppConfig.adsEnabled = false;
        AppConfig.placeholderBitmap = null;
        // Static flags may be left set by an earlier test, so each is reset before the maker
        // starts.
        AppConfig.isSaving = AppConfig.isExporting = AppConfig.isTrimmed = false;
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        File images = context.getDir("images", Context.MODE_PRIVATE);
        for (int i = 0; i < COLORS.length; i++) {
            // Each photo is 300 px square; JPEG compression shifts colours slightly, which near
            // allows for.
            Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            photo.eraseColor(COLORS[i]);
            try (FileOutputStream out = new FileOutputStream(new File(images, "image_" + i + ".jpg"))) {
                photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
        // LaunchVideoTask leaves the default music in files/Music/Temp.mp3.
        File music = new File(context.getFilesDir(), "Music/Temp.mp3");
        music.getParentFile().mkdirs();
        // An empty file is enough, since the media info registered below declares it 60000 ms long
        // with no preparation delay.
        new FileOutputStream(music).close();
        AppConfig.outputUri = Uri.fromFile(music);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, AppConfig.outputUri),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // An empty list makes the maker fill the paths from app_images itself.
        VideoMakerActivity.imagePaths = new ArrayList<>();
        return Robolectric.buildActivity(VideoMakerActivity.class,
                new Intent(context, VideoMakerActivity.class).putExtra("VideoSize", "1:1")).setup();
    }

    /** Idles the looper in frame steps until the movie's clock reaches ms; returns the clock. */
    static long playTo(long ms) {
        // Capped at 400 steps, or 20 s of clock, so a stalled animator ends the loop instead of
        // hanging; a step can pass ms, so callers check an upper bound on the returned time.
        for (int i = 0; i < 400 && PlaybackAnimator.animator.getCurrentPlayTime() < ms; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        return PlaybackAnimator.animator.getCurrentPlayTime();
    }

    /** The preview's pixel at a fraction of its width, half way down. */
    int pixel(float x) {
        return pixel(maker, x);
    }

    static int pixel(VideoMakerActivity maker, float x) {
        Bitmap frame = maker.glTextureView.frame;
        // The fraction picks a column as round((width - 1) * x): for a 540 px frame, x = 0.5 gives
        // column 270.
        return frame.getPixel(Math.round((frame.getWidth() - 1) * x), frame.getHeight() / 2);
    }

    static AudioPlayer music() {
        // The cast assumes the media controller's player is an AudioPlayer.
        return (AudioPlayer) VideoSaveController.mediaController.player;
    }

    static boolean near(int color, int expected) {
        // Each channel must be within 23 of the expected colour, in either direction.
        return Math.abs(Color.red(color) - Color.red(expected)) < 24 && Math.abs(Color.green(color) - Color.green(expected)) < 24
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 24;
    }

    static void click(RecyclerView list, int position) {
        // A 20000 px wide layout lets a horizontal list lay out rows as far as position 14, so the
        // clicked holder exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 20000, 300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Lays the screen out at the display's size and checks that view has a height and lies on the screen. */
    static void assertOnScreen(Activity activity, View view) {
        View root = activity.getWindow().getDecorView();
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
        // The whole window is laid out, so the location read next is measured against the real
        // screen size.
        root.layout(0, 0, display.widthPixels, display.heightPixels);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue("height " + view.getHeight(), view.getHeight() > 0);
        // The view must start at or below the top and end no lower than the display height.
        assertTrue("bottom " + (at[1] + view.getHeight()), at[1] >= 0 && at[1] + view.getHeight() <= display.heightPixels);
    }

    @Test
    public void theEmptyBannerLeavesThePreviewOnScreen() {
        // Ads are turned off in open(), so no banner takes space and both the preview and the tab
        // bar must fit.
        assertOnScreen(maker, maker.mainLayout);
        assertOnScreen(maker, maker.bottomScroll);
    }

    @Test
    public void opensAndPlaysTheFramesOfTheMovie() {
        int sum = 0;
        for (Object segment : maker.controller.currentTask.items) {
            // Each segment's frame count is summed; four photos at 1500 give 6000, shown as 00:06.
            sum += ((FrameSource) segment).count;
        }
        assertEquals(4 * 1500, sum);
        assertEquals(sum, FrameSequencer.lastTotal);
        assertEquals(sum, maker.seekBar.getMax());
        assertEquals("00:06", maker.endTimeText.getText().toString());

        // Photo 1, then the left-to-right wipe into photo 2, then photos 2, 3 and 4.
        assertTrue(playTo(300) < 1000);
        // Before 1000 ms no transition has begun, so both sides of the frame show photo 0's red.
        assertTrue(near(pixel(0.1f), Color.RED) && near(pixel(0.9f), Color.RED));
        // A 1:1 movie: a square preview as wide as half the screen is high (as far as the screen leaves room),
        // frames at the preview's size, exported at 1500 x 1500.
        assertEquals(VideoMakerActivity.videoWidth, maker.glTextureView.getWidth());
        assertEquals(VideoMakerActivity.videoWidth, VideoMakerActivity.videoHeight);
        assertEquals(maker.glTextureView.getWidth(), maker.glTextureView.frame.getWidth());
        assertEquals(maker.glTextureView.getHeight(), maker.glTextureView.frame.getHeight());
        assertEquals(1500, AppConfig.outputHeight);
        long t = playTo(1200);
        assertTrue(t < 1250);
        // Near 1200 ms the wipe runs left to right: green has reached 0.2 of the width, while 0.7
        // is still red.
        assertTrue(near(pixel(0.2f), Color.GREEN) && near(pixel(0.7f), Color.RED));
        assertTrue(playTo(1600) < 2000);
        assertTrue(near(pixel(0.5f), Color.GREEN));
        assertTrue(playTo(3100) < 3500);
        assertTrue(near(pixel(0.5f), Color.BLUE));
        assertTrue(playTo(5200) < 6000);
        assertTrue(near(pixel(0.5f), Color.YELLOW));
        // At about 5200 ms the start label reads 00:05, as whole seconds are shown.
        assertEquals("00:05", maker.startTimeText.getText().toString());
        assertTrue(music().isPlaying());
    }

    @Test
    public void transitionTabChangesTheFramesOfTheTransition() {
        playTo(1200);
        int wipe = pixel(0.7f);
        maker.filterPanel.performClick();
        assertEquals(View.VISIBLE, maker.transitionRecycler.getVisibility());
        click(maker.transitionRecycler, 11); // Gradient
        assertEquals(11, maker.selectedTransitionIndex);
        // Changing the transition rebuilds the movie but leaves its length at 6000.
        assertEquals(4 * 1500, FrameSequencer.lastTotal);
        // The movie starts again from its first photo with the cross-fade.
        assertTrue(playTo(300) < 1000);
        assertTrue(near(pixel(0.5f), Color.RED));
        assertTrue(playTo(1200) < 1250);
        int fade = pixel(0.7f);
        assertNotEquals(wipe, fade);
        assertTrue(Color.red(fade) > 60 && Color.green(fade) > 60);
        // A cross-fade gives every column the same blend, so 0.2 and 0.7 match, with both red and
        // green above 60.
        assertEquals(pixel(0.2f), fade);
    }

    @Test
    public void filterTabRecoloursTheFrame() {
        playTo(300);
        int plain = pixel(0.5f);
        maker.filterTab.performClick();
        assertEquals(View.VISIBLE, maker.filterRecycler.getVisibility());
        click(maker.filterRecycler, 14); // Look_14: paler
        assertEquals(14, maker.selectedFilterIndex);
        // One 50 ms step lets the preview draw a frame with the new filter.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        int looked = pixel(0.5f);
        assertNotEquals(plain, looked);
        // The paler look keeps red high but lifts green above 30.
        assertTrue(Color.green(looked) > 30 && Color.red(looked) > 200);
        // Back to None gives the photo's own colours.
        click(maker.filterRecycler, 0);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue(near(pixel(0.5f), Color.RED));
    }

    @Test
    public void durationTabChangesTheLengthOfTheMovie() {
        maker.filterPanel.performClick();
        click(maker.transitionRecycler, 11); // Gradient
        maker.durationPanel.performClick();
        assertEquals(View.VISIBLE, maker.durationSeek.getVisibility());
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // Let go of the bar at 3 seconds a photo.
        View bar = maker.durationSeek;
        float density = bar.getResources().getDisplayMetrics().density;
        float left = bar.getPaddingLeft() + 16 * density;
        float right = bar.getWidth() - bar.getPaddingRight() - 16 * density;
        // The bar spans 0.5 to 5 s between insets of 16 dp on each side; 3 s lies at 2.5 / 4.5,
        // about 0.56 of the track.
        float x = left + (right - left) * (3f - 0.5f) / (5f - 0.5f);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        // The chosen length is 3000 ms, give or take 20 for the touch position.
        assertEquals(3000, AppConfig.transitionDuration, 20);
        // Four photos at 3000 ms give 12000, shown as 00:12.
        assertEquals(4 * AppConfig.transitionDuration, FrameSequencer.lastTotal);
        assertEquals(FrameSequencer.lastTotal, maker.seekBar.getMax());
        assertEquals("00:12", maker.endTimeText.getText().toString());
        // The rebuilt movie keeps the chosen transition.
        assertEquals(TaskFactory.QualityLevel.GRADIENT, ((TransitionSegment) maker.controller.currentTask.items.get(1)).type);
        // Photo 1 now stays past the old wipe's time.
        assertTrue(playTo(1600) < 1900);
        assertTrue(near(pixel(0.5f), Color.RED));
    }

    @Test
    public void playPauseStopsAndResumesTheClock() {
        long before = playTo(1500);
        // Tapping the preview pauses; the controller's state numbers below are the ones pausing
        // and resuming must produce.
        maker.mainLayout.performClick();
        assertEquals(View.VISIBLE, maker.playPauseView.getVisibility());
        assertEquals(4, VideoSaveController.mediaController.state);
        assertFalse(music().isPlaying());
        Bitmap shown = maker.glTextureView.frame;
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // After a whole second of idling the same bitmap is shown, so no frame was drawn while
        // paused.
        assertSame(shown, maker.glTextureView.frame);
        assertEquals(before, maker.seekBar.getProgress(), 100);
        // The clock stopped near 1500 ms, which shows as 00:01.
        assertEquals("00:01", maker.startTimeText.getText().toString());

        maker.mainLayout.performClick();
        assertEquals(View.GONE, maker.playPauseView.getVisibility());
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        long after = PlaybackAnimator.animator.getCurrentPlayTime();
        // Two 50 ms steps after resuming, the clock must go on from where it stopped, less than
        // 400 ms further.
        assertTrue("resumed at " + after + " after " + before, after >= before && after < before + 400);
        assertEquals(3, VideoSaveController.mediaController.state);
        assertTrue(music().isPlaying());
    }

    @Test
    public void backLeavesTheEditor() {
        playTo(300);
        maker.backButton.performClick();
        assertTrue(maker.isFinishing());
        // Leaving clears both shared path lists and stops the media controller.
        assertTrue(VideoMakerActivity.imagePaths.isEmpty());
        assertTrue(AppConfig.selectedPaths.isEmpty());
        assertEquals(4, VideoSaveController.mediaController.state);
    }

    @Test
    public void recreatingKeepsEachPhotoOnceAndEndsTheOldLoops() {
        playTo(300);
        ArrayList<String> before = new ArrayList<>(VideoMakerActivity.imagePaths);
        // a recreate, as on rotation
        Bundle state = new Bundle();
        // Saving state and tearing down fully reproduces a rotation; the new activity is set up
        // from that bundle.
        controller.saveInstanceState(state).pause().stop().destroy();
        Robolectric.buildActivity(VideoMakerActivity.class, maker.getIntent()).setup(state);
        assertEquals(4, before.size());
        // Restoring must not add the photos again, so the list holds the same four paths, each
        // once.
        assertEquals(before, VideoMakerActivity.imagePaths);
        assertEquals(4 * 1500, FrameSequencer.lastTotal);
        // the destroyed screen posts nothing more
        assertFalse(maker.progressHandler.hasCallbacks(maker.progressTask));
        // The old activity's handlers must hold no pending progress or frame tasks after it is
        // destroyed.
        assertFalse(maker.frameHandler.hasCallbacks(maker.frameTask));
    }
}
