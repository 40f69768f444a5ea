/*
 * Base of the movie renderers. It holds the sequencer and playback flags, and drawSegment turns a
 * time in ms into a segment plus the time into it, then paints that segment. Subclasses implement
 * drawFrame to decide where the painted frame goes.
 */
package app.ui.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.List;

import app.ui.FrameSequencer;
import app.ui.frames.FrameSource;

/**
 * Draws the movie: drawFrame(ms) finds the segment at that time and paints it. Subclasses decide
 * where the frame goes (a view, an encoder).
 */
public abstract class FrameRenderer {

    public interface PlayerStateListener {
        void onStopped();
    }

    public abstract static class OnPreparedTask {
        public abstract void run();
    }

    public boolean ready;
    public FrameSequencer sequencer;
    public List previousItems;
    public PlayerStateListener stopCallback;
    public final Object lock = new Object();
    public boolean prepared;
    public OnPreparedTask pendingTask;

    public void setSequencer(FrameSequencer sequencer) {
        this.sequencer = sequencer;
    }

    public abstract void drawFrame(int ms);

    /** Stops drawing and tells stopCallback once, when one is set. */
    public void stop() {
        this.ready = false;
        PlayerStateListener callback = this.stopCallback;
        // Cleared before the call, so the listener runs at most once each time it is set, even if
        // stop is called again from inside it.
        this.stopCallback = null;
        if (callback != null) {
            callback.onStopped();
        }
    }

    /** Paints the segment playing at ms onto the canvas; past the end the last frame stays. */
    public void drawSegment(Canvas canvas, int ms) {
        FrameSequencer sequencer = this.sequencer;
        if (sequencer == null || sequencer.items.isEmpty()) {
            return;
        }
        List<FrameSource> items = sequencer.items;
        int start = 0;
        FrameSource segment = items.get(items.size() - 1);
        int elapsed = segment.count;
        // Walks the segments adding up their counts, and the first one ending after ms wins. With
        // counts 3000, 1000, 3000 and ms = 3500, the second is chosen with elapsed 500. An ms of
        // 7000 or more keeps the last with elapsed 3000, and a negative ms picks the first with
        // elapsed 0.
        for (FrameSource item : items) {
            if (ms < start + item.count) {
                segment = item;
                elapsed = Math.max(0, ms - start);
                break;
            }
            start += item.count;
        }
        sequencer.cursor.previous = sequencer.cursor.current;
        sequencer.cursor.current = segment;
        segment.draw(canvas, elapsed);
    }

    public static Bitmap newFrame(int width, int height) {
        // Sizes are raised to at least 1 because Bitmap.createBitmap rejects zero or negative
        // dimensions.
        return Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
    }
}
