package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.texture.TextureRenderer;
import app.ui.clip.ClipList;
import app.ui.frames.FrameSource;
import app.ui.frames.PhotoSegment;
import app.ui.frames.TransitionSegment;

/**
 * Builds the movie for a photo list: each photo gets AppConfig.transitionDuration ms, of which the
 * last third is the transition into the next photo (none after the last photo).
 */
public class TaskFactory {

    /** The transition type. */
    public enum QualityLevel {
        RANDOM, LTOR, RTOL, BTOT, TTOB, WINDOW, WINDOW1, WINDOW2, WINDOW3, WINDOW4, WINDOW5, GRADIENT, THAW, SCALE
    }

    public static FrameSequencer createTask(ClipList clipList, QualityLevel type) {
        int duration = AppConfig.transitionDuration;
        int transition = duration / 3;
        Random random = new Random(clipList.size());
        List<FrameSource<TextureRenderer>> segments = new ArrayList<>();
        for (int i = 0; i < clipList.size(); i++) {
            boolean last = i == clipList.size() - 1;
            segments.add(new PhotoSegment<TextureRenderer>(last ? duration : duration - transition));
            if (!last) {
                segments.add(new TransitionSegment<TextureRenderer>(transition, type, random));
            }
        }
        return new FrameSequencer<TextureRenderer>(clipList, segments);
    }
}
