package app.ui.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** A colour look applied to every pixel of the frame through a colour matrix. */
public abstract class FilterEffect {
    public final ColorMatrix matrix = new ColorMatrix();

    /**
     * Makes the matrix a colour grade: g is {saturation, red gain, green gain, blue gain, red
     * offset, green offset, blue offset}.
     */
    protected void grade(float... g) {
        this.matrix.setSaturation(g[0]);
        this.matrix.postConcat(new ColorMatrix(new float[]{
                g[1], 0, 0, 0, g[4],
                0, g[2], 0, 0, g[5],
                0, 0, g[3], 0, g[6],
                0, 0, 0, 1, 0}));
    }

    /** Draws the frame onto the canvas through this filter. */
    public void draw(Canvas canvas, Bitmap frame) {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(this.matrix));
        canvas.drawBitmap(frame, 0, 0, paint);
    }
}
