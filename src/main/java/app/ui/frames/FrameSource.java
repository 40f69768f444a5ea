package app.ui.frames;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.ui.FrameSequencer;
import app.ui.clip.FrameItemSource;

/**
 * One segment of the movie: it lasts count ms and uses photoCount() photos, which the sequencer
 * deals to it. draw paints the segment at a time inside it onto a canvas of the output size.
 */
public abstract class FrameSource<T> {

    public interface LoadListener {
        void onLoaded(boolean ok);
    }

    public int count;
    public FrameSequencer owner;
    public List<FrameItemSource> items = new ArrayList<>();
    public LoadListener loadListener;
    /** The pending report of a load, posted to the main looper. */
    public Runnable pendingTask;
    public RectF clip;

    public abstract int photoCount();

    public abstract void draw(Canvas canvas, int elapsed);

    public void setItems(List<FrameItemSource> items) {
        this.items = items;
    }

    public void setClip(float left, float top, float right, float bottom) {
        this.clip = new RectF(left, top, right, bottom);
    }

    /** True when every photo of the segment has its bitmap. */
    public boolean isLoaded() {
        for (FrameItemSource item : this.items) {
            if (item.bitmap == null) {
                return false;
            }
        }
        return true;
    }

    /** Reports to loadListener, on the main looper, whether the segment's photos are ready. */
    public void load() {
        final boolean ok = isLoaded();
        this.pendingTask = new Runnable() {
            @Override
            public void run() {
                LoadListener listener = FrameSource.this.loadListener;
                if (listener != null) {
                    listener.onLoaded(ok);
                }
            }
        };
        new Handler(Looper.getMainLooper()).post(this.pendingTask);
    }

    /** Draws a photo over the whole canvas, cropped to keep its aspect. */
    public static void drawPhoto(Canvas canvas, Bitmap bitmap, Paint paint) {
        if (bitmap == null) {
            return;
        }
        int cw = canvas.getWidth();
        int ch = canvas.getHeight();
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        Rect src;
        if ((long) bw * ch > (long) bh * cw) {
            int w = (int) ((long) bh * cw / ch);
            src = new Rect((bw - w) / 2, 0, (bw - w) / 2 + w, bh);
        } else {
            int h = (int) ((long) bw * ch / cw);
            src = new Rect(0, (bh - h) / 2, bw, (bh - h) / 2 + h);
        }
        canvas.drawBitmap(bitmap, src, new Rect(0, 0, cw, ch), paint);
    }
}
