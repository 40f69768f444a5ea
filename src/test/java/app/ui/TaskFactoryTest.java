/*
 * Renders the movie that TaskFactory builds from three photos through an off-screen
 * GLTextureRenderer and checks the result. The tests check segment order and lengths, the pixels
 * of sample frames, and which effect each FilterType installs. Each photo is a 40×40 bitmap of one
 * colour with a black 10×10 top-left corner. makePhotos resets transitionDuration to 1500 before
 * each test, and a test may change it before calling createTask.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.ui.clip.ClipList;
import app.ui.clip.FrameItemSource;
import app.ui.editor.FilterItem;
import app.ui.filter.ColorFilterEffect;
import app.ui.filter.LutFilterEffect;
import app.ui.filter.NoFilterEffect;
import app.ui.filter.SoftFilterEffect;
import app.ui.filter.VintageFilterEffect;
import app.ui.frames.FrameSource;
import app.ui.frames.PhotoSegment;
import app.ui.frames.TransitionSegment;
import app.ui.render.GLTextureRenderer;
import media.app.core.model.FilterType;
import videomedia.rainyphotovideo.Utils.PhotoMovieRender.GLTextureView;

/** The movie's rules: how photos are dealt to segments, and what each transition and filter draws. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskFactoryTest {
    /**
     * Photo i is filled with colors[i], which the pixel checks compare against.
     */
    private final int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
    private ClipList photos;

    @Before
    public void makePhotos() {
        AppConfig.transitionDuration = 1500;
        List<FrameItemSource> list = new ArrayList<>();
        for (int color : colors) {
            // The path differs per photo ("/photo0", "/photo1", ...).
            FrameItemSource photo = new FrameItemSource(null, "/photo" + list.size(), 2);
            photo.bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            photo.bitmap.eraseColor(color);
            // a dark corner, so that a photo scaled down differs from a part of it
            new Canvas(photo.bitmap).drawRect(0, 0, 10, 10, new Paint());
            list.add(photo);
        }
        photos = new ClipList(list);
    }

    /**
     * Renders time ms at 40×40 and returns the pixels row by row, so index y * 40 + x is column x
     * of row y.
     */
    private static int[] frame(FrameSequencer movie, int ms) {
        GLTextureRenderer renderer = new GLTextureRenderer((GLTextureView) null);
        renderer.setSequencer(movie);
        Bitmap frame = renderer.renderFrame(ms, 40, 40);
        int[] pixels = new int[40 * 40];
        frame.getPixels(pixels, 0, 40, 0, 0, 40, 40);
        return pixels;
    }

    @Test
    public void photosAreDealtInOrderWithTheirDurations() {
        // With 1200, each photo but the last gets 800 and each transition 400, while the last
        // photo gets 1200. The total is 800+400+800+400+1200 = 3600, the same as three photos ×
        // 1200.
        AppConfig.transitionDuration = 1200;
        FrameSequencer movie = TaskFactory.createTask(photos, TaskFactory.QualityLevel.LTOR);
        List<FrameSource> segments = movie.items;
        int[] lengths = {800, 400, 800, 400, 1200};
        assertEquals(lengths.length, segments.size());
        for (int i = 0; i < lengths.length; i++) {
            FrameSource segment = segments.get(i);
            assertEquals(lengths[i], segment.count);
            // Even indices are photo segments holding photo i/2; odd ones are transitions with no
            // items of their own.
            if (i % 2 == 0) {
                assertTrue(segment instanceof PhotoSegment);
                assertEquals(Arrays.asList(photos.get(i / 2)), segment.items);
            } else {
                assertEquals(TaskFactory.QualityLevel.LTOR, ((TransitionSegment) segment).type);
                assertTrue(segment.items.isEmpty());
            }
        }
        assertEquals(3600, movie.totalFrames);
        assertEquals(3600, FrameSequencer.lastTotal);
        // Each time shows its segment: photo 1 to 799, the wipe, photo 2 from 1200, the last to the end.
        assertEquals(Color.RED, frame(movie, 799)[20 * 40 + 39]);
        assertEquals(Color.GREEN, frame(movie, 1200)[20 * 40]);
        assertEquals(Color.BLUE, frame(movie, 3599)[20 * 40]);
    }

    @Test
    public void everyTransitionDrawsItsOwnPassage() {
        // Neither photo alone, and no two transitions alike.
        FrameSequencer plain = TaskFactory.createTask(photos, TaskFactory.QualityLevel.LTOR);
        // With 1500, photo 1 runs 0 to 999, the first transition 1000 to 1499 and photo 2 from
        // 1500. These two frames are photo 1 alone and photo 2 alone.
        Set<String> looks = new HashSet<>(Arrays.asList(Arrays.toString(frame(plain, 999)), Arrays.toString(frame(plain, 1500))));
        for (TaskFactory.QualityLevel type : TaskFactory.QualityLevel.values()) {
            FrameSequencer movie = TaskFactory.createTask(photos, type);
            TransitionSegment first = (TransitionSegment) movie.items.get(1);
            // RANDOM must resolve to a concrete type for the segment, so its pixels are not
            // compared.
            if (type == TaskFactory.QualityLevel.RANDOM) {
                assertNotEquals(TaskFactory.QualityLevel.RANDOM, first.type);
                continue;
            }
            assertSame(type, first.type);
            // Half way through the first transition both photos show.
            int[] pixels = frame(movie, 1000 + 250);
            // add() is false for a frame seen before, and the message names the type that repeated
            // it.
            assertTrue(type.name(), looks.add(Arrays.toString(pixels)));
        }
        // 15 = the 2 single-photo frames + one frame per type other than RANDOM.
        assertEquals(15, looks.size());
    }

    @Test
    public void everyFilterGetsTheLookOfItsName() {
        VideoSaveController controller = new VideoSaveController();
        controller.renderer = new GLTextureRenderer((GLTextureView) null);
        FrameSequencer movie = TaskFactory.createTask(photos, TaskFactory.QualityLevel.LTOR);
        // The recolour happens after createTask, so the check relies on the movie holding this
        // same bitmap. eraseColor also covers the dark corner.
        photos.get(0).bitmap.eraseColor(Color.rgb(200, 120, 60));
        Set<Integer> colours = new HashSet<>();
        for (FilterType type : FilterType.values()) {
            controller.setFilter(new FilterItem(0, type.name(), type));
            // setFilter is expected to install the matching effect on the renderer; every type
            // without its own case must be a LUT effect of the same name.
            Object effect = controller.renderer.videoFilter;
            switch (type) {
                case NONE: assertTrue(effect instanceof NoFilterEffect); break;
                case COLOR: assertTrue(effect instanceof ColorFilterEffect); break;
                case SOFT: assertTrue(effect instanceof SoftFilterEffect); break;
                case VINTAGE: assertTrue(effect instanceof VintageFilterEffect); break;
                default: assertEquals(type.name(), ((LutFilterEffect) effect).type.name());
            }
            controller.renderer.setSequencer(movie);
            // Time 100 falls in photo 1's segment, and (20, 20) lies outside the old corner.
            colours.add(controller.renderer.renderFrame(100, 40, 40).getPixel(20, 20));
        }
        assertTrue(colours.contains(Color.rgb(200, 120, 60)));
        // One distinct centre colour per filter, one of which is the untouched input colour.
        assertEquals(FilterType.values().length, colours.size());
    }
}
