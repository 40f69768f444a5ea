/*
 * Gives every sticker the same placement model: subclasses draw in their own 0..width, 0..height
 * space, and the shared matrix maps that space onto the view. Drawing, dragging and hit-testing
 * all go through this one matrix, so they stay consistent with each other.
 */
package app.editor.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * One sticker on the photo: its content is drawn at (0,0)-(width,height) and placed by a matrix.
 */
public abstract class StickerItem {
    /** The handling sticker draws a border around itself while this is true. */
    public boolean showBorder = true;
    /**
     * Maps content coordinates to view coordinates. StickerHandler sets its scale and offset when
     * the sticker is added, and move adds to the offset.
     */
    public final Matrix matrix = new Matrix();
    /** 0 (clear) to 255 (opaque). */
    public int alpha = 255;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content in its own coordinates; the caller has applied the matrix and alpha. */
    public abstract void drawContent(Canvas canvas);

    /**
     * save and restore keep the matrix from leaking into the stickers drawn after this one.
     */
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    public void setAlpha(int alpha) {
        // No clamping happens here. The value is stored as given and used at the next draw.
        this.alpha = alpha;
    }

    public void move(float dx, float dy) {
        // postTranslate applies after the scale, so dx and dy are in view pixels whatever the
        // sticker's size.
        matrix.postTranslate(dx, dy);
    }

    /** The sticker's bounds on the view. */
    public RectF getMappedBounds() {
        // A new rectangle on each call. mapRect returns the axis-aligned box around the
        // transformed corners.
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    public boolean contains(float x, float y) {
        // RectF.contains counts the left and top edges as inside and the right and bottom edges as
        // outside.
        return getMappedBounds().contains(x, y);
    }
}
