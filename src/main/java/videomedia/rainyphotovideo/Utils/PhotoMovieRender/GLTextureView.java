/*
 * Draws the latest bitmap given to setFrame, stretched over the whole view with bitmap filtering,
 * and draws nothing until one arrives. setFrame uses postInvalidate, which, unlike invalidate, may
 * be called off the main thread.
 */
package videomedia.rainyphotovideo.Utils.PhotoMovieRender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.ui.render.GLTextureRenderer;

/**
 * Stands in for the GL texture view: a plain View that shows the last frame its renderer
 * computed. glThread pauses and resumes the drawing as the GL thread did.
 */
public class GLTextureView extends View {

    public class GLThread {
        public boolean paused;

        public void onPause() {
            this.paused = true;
        }

        public void onResume() {
            this.paused = false;
            // Resuming asks for a redraw so the current frame is shown again.
            postInvalidate();
        }
    }

    public final GLThread glThread = new GLThread();
    public GLTextureRenderer renderer;
    public Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
        this.glThread.onResume();
    }

    public void setFrame(Bitmap frame) {
        this.frame = frame;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.frame != null) {
            // A null source rect takes the whole bitmap. The destination is the view's current
            // size, so a frame of another aspect ratio is stretched to fit.
            canvas.drawBitmap(this.frame, null, new Rect(0, 0, getWidth(), getHeight()), this.paint);
        }
    }
}
