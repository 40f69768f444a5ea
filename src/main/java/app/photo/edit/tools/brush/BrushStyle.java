/*
 * Draws a brush's stamp images lazily: one filled circle per colour, all at the size last asked
 * for. These are kept in bitmaps and reused until a different size is requested.
 */
package app.photo.edit.tools.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * A "magic" brush: stamps small round images in its colours along the stroke. The images are
 * made when the brush is first used (bitmaps) and dropped again when the strokes are cleared.
 */
public class BrushStyle {
    public String name;
    public int[] colors;
    /**
     * Set to true by BrushView.setCurrentMagicBrush.
     */
    public boolean applied;
    public List<Bitmap> bitmaps = new ArrayList<>();

    public BrushStyle(String name, int[] colors) {
        this.name = name;
        this.colors = colors;
    }

    /** The index-th stamp (cycling through the colours), size pixels wide. */
    public Bitmap getBitmap(int index, int size) {
        // The cache is checked only by the first bitmap's width. A request at a new size rebuilds
        // every circle, so callers that alternate sizes rebuild each time.
        if (bitmaps.isEmpty() || bitmaps.get(0).getWidth() != size) {
            bitmaps.clear();
            for (int color : colors) {
                Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(color);
                new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
                bitmaps.add(bitmap);
            }
        }
        // Cycles through the colours. With six colours, index 7 gives the second circle. colors
        // must not be empty, or the cache stays empty and the modulo divides by zero.
        return bitmaps.get(index % bitmaps.size());
    }
}
