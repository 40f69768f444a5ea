package app.ui.frames;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Shows one photo for its whole duration. */
public class PhotoSegment<T> extends FrameSource<T> {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public PhotoSegment(int duration) {
        this.count = duration;
    }

    @Override
    public int photoCount() {
        return 1;
    }

    public Bitmap bitmap() {
        return this.items.isEmpty() ? null : this.items.get(0).bitmap;
    }

    @Override
    public void draw(Canvas canvas, int elapsed) {
        drawPhoto(canvas, bitmap(), this.paint);
    }
}
