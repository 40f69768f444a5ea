package app.ui.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** A colour look applied to every pixel of the frame through a colour matrix. */
public abstract class FilterEffect {
    public final ColorMatrix matrix = new ColorMatrix();

    /** Draws the frame onto the canvas through this filter. */
    public void draw(Canvas canvas, Bitmap frame) {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(this.matrix));
        canvas.drawBitmap(frame, 0, 0, paint);
    }
}
