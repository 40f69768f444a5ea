/*
 * Every stroke is drawn into the off-screen bitmap as it happens: segment by segment for the
 * colour and eraser modes, or stamp by stamp for the magic brush. onDraw only copies that bitmap,
 * so what shows is exactly what has been painted into it. At the end of a colour or eraser stroke
 * its path and a copy of the paint are pushed onto both paths and undoPaths, and each new stroke
 * empties redoPaths. The shared paint is rebuilt by setupPaint from the mode, size and colour
 * fields whenever one of them changes and again at every touch down.
 */
package app.photoedit.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Stack;

import app.photo.edit.tools.brush.BrushStyle;

/**
 * Transparent layer the brush paints on. Draw modes: 1 and 2 paint with the brush colour, 3
 * stamps the current magic brush's images along the finger, 4 erases (CLEAR). Strokes go into a
 * bitmap of the view's size (bitmapCanvas), so the eraser clears earlier strokes.
 */
public class BrushView extends View {
    public boolean eraserEnabled;
    public boolean brushDrawingMode;
    public int drawMode = 1;
    public float brushSize = 30f;
    /** The eraser's own size; brushSize stays the brush's. */
    public float eraserSize = 30f;


    public int brushColor = Color.RED;
    /**
     * Shared by every stroke and changed in place by setupPaint, so DrawnPath keeps a copy of it.
     */
    public Paint paint = new Paint();
    public final Stack<DrawnPath> paths = new Stack<>();
    public final Stack<DrawnPath> redoPaths = new Stack<>();
    /**
     * paths and undoPaths receive the same DrawnPath object at each stroke end.
     */
    public final Stack<DrawnPath> undoPaths = new Stack<>();
    /**
     * bitmap and bitmapCanvas stay null until the first non-zero size arrives; until then touches
     * are ignored.
     */
    public Bitmap bitmap;
    public Canvas bitmapCanvas;
    /**
     * Non-null only between a touch down and the matching up or cancel.
     */
    public Path currentPath;
    /**
     * stampDistance is the distance travelled since the last stamp, carried from one move event to
     * the next.
     */
    public float lastX, lastY, stampDistance;
    /**
     * Never reset, so colours keep cycling from one magic stroke to the next.
     */
    public int stampIndex;
    public BrushStyle magicBrush;
    public BrushViewChangeListener changeListener;

    /** One stroke and the paint it was drawn with. */
    public static class DrawnPath {
        public Path path;
        /**
         * A copy made when the stroke ends, so later colour or size changes do not alter it.
         */
        public Paint paint;

        public DrawnPath(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPaint();
    }

    public void setupPaint() {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Width and xfermode follow the eraser flag. With CLEAR, the strokes make bitmap pixels
        // transparent, and the colour has no effect.
        paint.setStrokeWidth(eraserEnabled ? eraserSize : brushSize);
        paint.setColor(brushColor);
        paint.setXfermode(eraserEnabled ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    public void setBrushDrawingMode(boolean enabled) {
        this.brushDrawingMode = enabled;
        // Turning the mode off does not hide the view; it only makes onTouchEvent return false.
        if (enabled) {
            setVisibility(View.VISIBLE);
        }
    }

    /** 1 or 2 colour brush, 3 magic brush, 4 eraser. */
    public void setDrawMode(int mode) {
        this.drawMode = mode;
        // Only mode 4 turns the eraser on; modes 1 to 3 all draw with the brush colour settings.
        this.eraserEnabled = mode == 4;
        setupPaint();
    }

    public void setBrushSize(float size) {
        this.brushSize = size;
        setupPaint();
    }

    public void setBrushEraserSize(float size) {
        this.eraserSize = size;
        setupPaint();
    }

    public void setBrushColor(int color) {
        this.brushColor = color;
        setupPaint();
    }

    public void setCurrentMagicBrush(BrushStyle style) {
        this.magicBrush = style;
        // style must not be null, because its applied flag is set here.
        style.applied = true;
    }

    public void setBrushViewChangeListener(BrushViewChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            Bitmap old = bitmap;
            // A new bitmap of the new size with the old one drawn at the top-left corner.
            // Shrinking crops the right and bottom; growing leaves the new area transparent.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
            if (old != null) {
                bitmapCanvas.drawBitmap(old, 0, 0, null);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap != null) {
            // Only the bitmap is drawn; the recorded paths are not replayed here.
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!brushDrawingMode || bitmapCanvas == null) {
            // Returning false lets touches reach the views below while drawing is off or before
            // the view has a size.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The controller's eraser mode sets the width from brushSize: each stroke takes its own tool's size.
                setupPaint();
                // A new stroke drops the redo history.
                redoPaths.clear();
                currentPath = new Path();
                currentPath.moveTo(x, y);
                lastX = x;
                lastY = y;
                stampDistance = 0;
                if (drawMode == 3) {
                    // A magic stroke stamps once at the down point, so a plain tap still leaves
                    // one image.
                    stamp(x, y);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentPath == null) {
                    return true;
                }
                if (drawMode == 3) {
                    stampAlong(x, y);
                } else {
                    // Only the new segment is drawn, from the previous point, so the stroke
                    // appears as the finger moves without redrawing the whole path.
                    Path segment = new Path();
                    segment.moveTo(lastX, lastY);
                    segment.lineTo(x, y);
                    bitmapCanvas.drawPath(segment, paint);
                    // currentPath is extended only in the colour and eraser modes; magic strokes
                    // are never recorded as paths.
                    currentPath.lineTo(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Magic-brush strokes are left out of paths and undoPaths; their stamps exist only
                // in the bitmap.
                if (currentPath != null && drawMode != 3) {
                    // A tap with no move still leaves a dot.
                    bitmapCanvas.drawPoint(x, y, paint);
                    DrawnPath drawn = new DrawnPath(currentPath, new Paint(paint));
                    paths.push(drawn);
                    undoPaths.push(drawn);
                }
                currentPath = null;
                invalidate();
                // The listener is told after every stroke of any mode, including one ended by
                // ACTION_CANCEL.
                if (changeListener != null) {
                    changeListener.onViewAdd(this);
                }
                return true;
            default:
                return false;
        }
    }

    /** Stamps the magic brush's images every brushSize pixels between the last point and (x, y). */
    public void stampAlong(float x, float y) {
        float dx = x - lastX, dy = y - lastY;
        float length = (float) Math.hypot(dx, dy);
        float step = Math.max(4f, brushSize);
        float d = step - stampDistance;
        while (d <= length) {
            stamp(lastX + dx * d / length, lastY + dy * d / length);
            d += step;
        }
        stampDistance = length - (d - step);
    }

    public void stamp(float x, float y) {
        if (magicBrush == null) {
            return;
        }
        // The image is twice brushSize wide with an 8 px floor; brushSize 30 gives 60 px, so with
        // a step of 30 neighbouring stamps overlap by half.
        Bitmap image = magicBrush.getBitmap(stampIndex++, (int) Math.max(8f, brushSize * 2));
        // Offset by half the image size so the stamp is centred on the point.
        bitmapCanvas.drawBitmap(image, x - image.getWidth() / 2f, y - image.getHeight() / 2f, null);
    }
}
