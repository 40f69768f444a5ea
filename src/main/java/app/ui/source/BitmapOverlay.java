/*
 * Draws one stored picture at a fixed position on every frame. elapsed is ignored, so it looks the
 * same all through the movie, and setBitmap replaces all three settings together.
 */
package app.ui.source;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.texture.TextureRenderer;
import app.ui.frames.FrameSource;

/** A picture drawn over every frame (the chosen frame overlay), clipped to clip when set. */
public class BitmapOverlay extends FrameSource<TextureRenderer> {
    public Bitmap bitmap;
    public RectF position;
    public float alpha = 1.0f;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public void setBitmap(Bitmap bitmap, RectF position, float alpha) {
        this.bitmap = bitmap;
        this.position = position;
        this.alpha = alpha;
    }

    @Override
    public int photoCount() {
        return 0;
    }

    @Override
    public void draw(Canvas canvas, int elapsed) {
        if (this.bitmap == null || this.position == null) {
            return;
        }
        // Saved and restored so the clip does not stay on the canvas for later drawing.
        canvas.save();
        if (this.clip != null) {
            canvas.clipRect(this.clip);
        }
        // alpha runs 0..1 and is scaled to the paint's 0..255, so 0.5 gives 128.
        this.paint.setAlpha(Math.round(this.alpha * 255));
        canvas.drawBitmap(this.bitmap, null, this.position, this.paint);
        canvas.restore();
    }
}
