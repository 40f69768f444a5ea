/*
 * Draws a transition between neighbouring photo segments. draw paints the previous segment's photo
 * straight onto the canvas and paints the next one into an offscreen bitmap that is kept between
 * calls. It then lets part of that bitmap through according to the type and the progress, which is
 * elapsed over count clamped to 0..1. GRADIENT and SCALE are handled in draw itself; every other
 * type asks revealed for the rectangles to copy, so revealed is the one place a new reveal shape
 * goes.
 */
package app.ui.frames;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.ui.TaskFactory;

/**
 * Passes from the photo of the segment before to the photo of the segment after. It uses no
 * photo of its own; at progress p (0..1) it shows the next photo on the parts the type reveals.
 */
public class TransitionSegment<T> extends FrameSource<T> {
    /**
     * Chosen once in the constructor, so a segment keeps the same look across every frame it
     * draws.
     */
    public final TaskFactory.QualityLevel type;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap nextFrame;

    public TransitionSegment(int duration, TaskFactory.QualityLevel type, Random random) {
        this.count = duration;
        if (type == TaskFactory.QualityLevel.RANDOM) {
            // Random picks one of the other types for each transition of the movie.
            TaskFactory.QualityLevel[] all = TaskFactory.QualityLevel.values();
            // nextInt(length - 1) gives 0..length-2, so the index runs 1..length-1 and the first
            // constant in declaration order is never picked; with 14 constants that is index 1 to
            // 13.
            type = all[1 + random.nextInt(all.length - 1)];
        }
        this.type = type;
    }

    @Override
    public int photoCount() {
        return 0;
    }

    /**
     * Finds this segment in the owner's list and returns the photo of the item offset places away,
     * wrapping at both ends: with 5 items and this one at index 0, offset -1 gives ((-1 % 5) + 5)
     * % 5 = 4, the last item. A neighbour that is not a PhotoSegment gives null.
     */
    private Bitmap photoOf(int offset) {
        List items = this.owner.items;
        int i = items.indexOf(this);
        int n = items.size();
        Object segment = items.get(((i + offset) % n + n) % n);
        return segment instanceof PhotoSegment ? ((PhotoSegment) segment).bitmap() : null;
    }

    @Override
    public void draw(Canvas canvas, int elapsed) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // A count of zero or less jumps straight to the finished state instead of dividing by
        // zero, and elapsed past count still stops at 1.
        float p = this.count <= 0 ? 1f : Math.min(1f, Math.max(0f, (float) elapsed / this.count));
        drawPhoto(canvas, photoOf(-1), this.paint);
        if (this.nextFrame == null || this.nextFrame.getWidth() != w || this.nextFrame.getHeight() != h) {
            this.nextFrame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        // Cleared to transparent each frame so nothing from the previous frame shows where
        // drawPhoto leaves pixels untouched.
        this.nextFrame.eraseColor(0);
        drawPhoto(new Canvas(this.nextFrame), photoOf(1), this.paint);
        if (this.type == TaskFactory.QualityLevel.GRADIENT) {
            Paint fade = new Paint(Paint.FILTER_BITMAP_FLAG);
            // Cross-fade: p = 0.5 gives an alpha of round(127.5) = 128.
            fade.setAlpha(Math.round(p * 255));
            canvas.drawBitmap(this.nextFrame, 0, 0, fade);
            return;
        }
        if (this.type == TaskFactory.QualityLevel.SCALE) {
            int sw = Math.round(w * p);
            int sh = Math.round(h * p);
            // The whole next frame shrunk into a centred rectangle p times the canvas size: w =
            // 1080 and p = 0.5 give sw = 540 and a left edge of 270.
            Rect dst = new Rect((w - sw) / 2, (h - sh) / 2, (w - sw) / 2 + sw, (h - sh) / 2 + sh);
            canvas.drawBitmap(this.nextFrame, new Rect(0, 0, w, h), dst, this.paint);
            return;
        }
        for (Rect r : revealed(w, h, p)) {
            // Source and destination are the same rectangle, so each revealed part shows the next
            // photo in place.
            canvas.drawBitmap(this.nextFrame, r, r, this.paint);
        }
    }

    /** The parts of the frame where the next photo shows at progress p. */
    public List<Rect> revealed(int w, int h, float p) {
        List<Rect> rects = new ArrayList<>();
        int stripes = 8;
        switch (this.type) {
            case LTOR:
                rects.add(new Rect(0, 0, Math.round(w * p), h));
                break;
            case RTOL:
                rects.add(new Rect(w - Math.round(w * p), 0, w, h));
                break;
            case BTOT:
                rects.add(new Rect(0, h - Math.round(h * p), w, h));
                break;
            case TTOB:
                rects.add(new Rect(0, 0, w, Math.round(h * p)));
                break;
            case WINDOW:
                // vertical blinds
                for (int i = 0; i < stripes; i++) {
                    int left = w * i / stripes;
                    // Each width is the difference of two rounded-down edges, so the eight stripes
                    // tile the width exactly: w = 100 gives edges 0, 12, 25, 37, 50 and widths
                    // alternating 12 and 13.
                    int sw = w * (i + 1) / stripes - left;
                    rects.add(new Rect(left, 0, left + Math.round(sw * p), h));
                }
                break;
            case WINDOW1:
                // horizontal blinds
                for (int i = 0; i < stripes; i++) {
                    int top = h * i / stripes;
                    int sh = h * (i + 1) / stripes - top;
                    rects.add(new Rect(0, top, w, top + Math.round(sh * p)));
                }
                break;
            case WINDOW2:
                // a square growing in each cell of a grid
                for (int i = 0; i < stripes; i++) {
                    for (int j = 0; j < stripes; j++) {
                        int l = w * i / stripes, r = w * (i + 1) / stripes;
                        int t = h * j / stripes, b = h * (j + 1) / stripes;
                        // Each of the 64 cells is inset by half its unrevealed share on every
                        // side: at p = 0 the rectangle is empty, at p = 1 it fills the cell.
                        int dx = Math.round((r - l) * (1 - p) / 2), dy = Math.round((b - t) * (1 - p) / 2);
                        rects.add(new Rect(l + dx, t + dy, r - dx, b - dy));
                    }
                }
                break;
            case WINDOW3: {
                // doors opening from the middle, left and right
                int half = Math.round(w * p / 2);
                rects.add(new Rect(w / 2 - half, 0, w / 2 + half, h));
                break;
            }
            case WINDOW4: {
                // doors opening from the middle, up and down
                int half = Math.round(h * p / 2);
                rects.add(new Rect(0, h / 2 - half, w, h / 2 + half));
                break;
            }
            case WINDOW5: {
                // a box growing from the middle
                int hw = Math.round(w * p / 2), hh = Math.round(h * p / 2);
                rects.add(new Rect(w / 2 - hw, h / 2 - hh, w / 2 + hw, h / 2 + hh));
                break;
            }
            case THAW: {
                // blocks appear in a fixed scattered order
                int cells = 16;
                for (int i = 0; i < cells; i++) {
                    for (int j = 0; j < cells; j++) {
                        // Gives each of the 256 cells a fixed value in 0..256 that decides when it
                        // appears: cell (1, 0) gets 7919 % 257 = 209, so it shows once p passes
                        // about 0.81, while cell (0, 0) gets 0 and shows as soon as p is above 0.
                        // At p = 1 every cell passes.
                        int hash = (i * 7919 + j * 104729) % 257;
                        if (hash < p * 257) {
                            rects.add(new Rect(w * i / cells, h * j / cells, w * (i + 1) / cells, h * (j + 1) / cells));
                        }
                    }
                }
                break;
            }
            default:
                // Any other type, including GRADIENT and SCALE when asked here, reveals the whole
                // frame.
                rects.add(new Rect(0, 0, w, h));
                break;
        }
        return rects;
    }
}
