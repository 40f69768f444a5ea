/*
 * Checks the photo sort screen, SwipeImageActivity, as started from the video maker's sort button.
 * The maker is opened through VideoMakerActivityTest.open, which writes four single-colour photos
 * and resets the shared AppConfig state. Both screens read and write the static list
 * VideoMakerActivity.imagePaths, which is how the new order reaches the maker. One test drags a
 * photo with synthetic touches, removes another and applies, then resumes the maker and checks the
 * paths, the rebuilt frame store, the frame total and the colour being played. The other checks
 * that removal refuses to go below two photos.
 */
package videomedia.rainyphotovideo.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ui.AppConfig;
import app.ui.FrameSequencer;
import app.ui.clip.FrameItemSource;
import videomedia.rainyphotovideo.LocalServers;
import videomedia.rainyphotovideo.R;

/** Issue 14: the sort button's screen reorders and removes the movie's photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeImageActivityTest {
    @Rule
    public final LocalServers.Server server = new LocalServers.Server();
    /**
     * Kept so the maker can be paused while the sort screen runs and resumed afterwards to
     * rebuild.
     */
    private ActivityController<VideoMakerActivity> controller;
    private VideoMakerActivity maker;

    @Before
    public void openMaker() throws Exception {
        controller = VideoMakerActivityTest.open();
        maker = controller.get();
    }

    /**
     * A 1080 by 1080 layout leaves room for every photo's row; without a layout no view holders
     * exist.
     */
    static void layout(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1080);
    }

    static void remove(SwipeImageActivity swipe, int position) {
        // Laid out again before each removal, since an earlier drag or removal can leave holders
        // unbound.
        layout(swipe.imageRecyclerView);
        swipe.imageRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivRemove).performClick();
    }

    @Test
    public void dragRemoveAndApplyRebuildTheMovie() {
        List<String> photos = new ArrayList<>(VideoMakerActivity.imagePaths);
        maker.sortPanel.performClick();
        Intent sort = shadowOf(maker).getNextStartedActivity();
        assertEquals(SwipeImageActivity.class.getName(), sort.getComponent().getClassName());
        // Pausing the maker lets its later resume run again on the edited paths.
        controller.pause();
        SwipeImageActivity swipe = Robolectric.buildActivity(SwipeImageActivity.class, sort).setup().get();
        RecyclerView grid = swipe.imageRecyclerView;
        layout(grid);
        // Four children shows every photo is laid out at once, so holders for positions 0 and 3
        // exist.
        assertEquals(4, grid.getChildCount());

        // Take the fourth photo, as a long press does, and drag it onto the first.
        View from = grid.findViewHolderForAdapterPosition(3).itemView;
        View to = grid.findViewHolderForAdapterPosition(0).itemView;
        float x = from.getX() + from.getWidth() / 2f, y = from.getY() + from.getHeight() / 2f;
        float toX = to.getX(); // the finger ends over the first photo's left edge
        long down = SystemClock.uptimeMillis();
        // The DOWN event gives ItemTouchHelper a pointer to track; index 0 assumes the helper is
        // the grid's first item decoration.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ((ItemTouchHelper) grid.getItemDecorationAt(0)).startDrag(grid.findViewHolderForAdapterPosition(3));
        for (int i = 1; i <= 12; i++) {
            // Twelve moves step the finger along a line: move i is at x plus i twelfths of the way
            // to toX, so move 12 lands on toX; each move idles 20 ms and lays out again so swaps
            // are applied.
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + (toX - x) * i / 12, y, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            layout(grid);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
        // The drop animation runs a frame a step; at its end the rows are bound to their new places.
        for (int i = 0; i < 20; i++) {
            // Twenty idles of 50 ms give the drop animation one second of clock.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // After the drag the order is photos 3, 0, 1, 2, so removing position 1 drops photo 0 and
        // leaves 3, 1, 2.
        remove(swipe, 1);
        swipe.applyButton.performClick();
        assertTrue(swipe.isFinishing());

        controller.resume();
        List<String> expected = Arrays.asList(photos.get(3), photos.get(1), photos.get(2));
        assertEquals(expected, VideoMakerActivity.imagePaths);
        List<String> built = new ArrayList<>();
        for (FrameItemSource photo : maker.controller.currentTask.frameStore.items) {
            built.add(photo.path);
        }
        assertEquals(expected, built);
        // Three photos at 1500 frames each give 4500.
        assertEquals(3 * 1500, FrameSequencer.lastTotal);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // Photo 3 is yellow and now comes first, so the frame near 300 ms must be yellow.
        assertTrue(VideoMakerActivityTest.playTo(300) < 1000);
        assertTrue(VideoMakerActivityTest.near(VideoMakerActivityTest.pixel(maker, 0.5f), Color.YELLOW));
    }

    @Test
    public void removingStopsAtTwoPhotos() {
        // Only two photos are kept, the smallest count the screen allows.
        VideoMakerActivity.imagePaths = new ArrayList<>(VideoMakerActivity.imagePaths.subList(0, 2));
        SwipeImageActivity swipe = Robolectric.buildActivity(SwipeImageActivity.class).setup().get();
        remove(swipe, 1);
        // The removal is refused: both photos stay in the list and in the adapter, and a toast
        // explains why.
        assertEquals(2, swipe.selectedImages.size());
        assertEquals(2, swipe.imageRecyclerView.getAdapter().getItemCount());
        assertEquals("You can't Delete All images.", ShadowToast.getTextOfLatestToast());
    }
}
