/*
 * Masked top layer of the mosaic editor: onMeasure fits the view to the photo's aspect,
 * onTouchEvent records each stroke, and onDraw replays the strokes over the photo inside a layer.
 */
package videomedia.rainyphotovideo.Utils.EditImage.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Stack;

import app.photoedit.mosaic.BrushView;
import app.photoedit.mosaic.MosaicAdapter;

/**
 * Shows the photo over the whole view, which takes the photo's aspect inside the room it is given (centred over
 * the same fitted copy behind it); each stroke cuts it away with maskPaint (DST_OUT),
 * so the view behind (the blurred copy) shows through. Strokes are kept for undo and redo.
 */
public class MosaicView extends View {
    public Bitmap bitmap;
    public MosaicAdapter.MosaicItem mosaicItem;
    public Path currentPath = new Path();
    public boolean isDrawing;
    public Paint maskPaint = new Paint();
    public Paint paint = new Paint();
    public int brushSize = 50;
    /**
     * paths is what onDraw replays; undoPaths also receives every stroke.
     */
    public final Stack<BrushView.DrawnPath> paths = new Stack<>();
    public final Stack<BrushView.DrawnPath> undoPaths = new Stack<>();
    public final Stack<BrushView.DrawnPath> redoPaths = new Stack<>();

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Software layer, because hardware acceleration does not draw the BlurMaskFilter on
        // maskPaint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setStrokeJoin(Paint.Join.ROUND);
        maskPaint.setStrokeCap(Paint.Cap.ROUND);
        maskPaint.setStrokeWidth(brushSize);
        maskPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
        // DST_OUT erases the layer wherever the stroke falls, and the blur softens the stroke's
        // edge.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(brushSize);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        requestLayout();
        invalidate();
    }

    public void setMosaicItem(MosaicAdapter.MosaicItem item) {
        this.mosaicItem = item;
    }

    public void setBrushBitmapSize(int size) {
        this.brushSize = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (bitmap != null) {
            // Takes the largest scale at which both sides fit: a 1000x500 photo in 800x800 gives
            // 0.8 and an 800x400 view.
            float scale = Math.min((float) getMeasuredWidth() / bitmap.getWidth(), (float) getMeasuredHeight() / bitmap.getHeight());
            setMeasuredDimension(Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The erasing strokes need a layer of their own, so they remove only this view's photo and
        // not what lies beneath; restoreToCount then composites the result.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, new RectF(0, 0, getWidth(), getHeight()), null);
        }
        for (BrushView.DrawnPath drawnPath : paths) {
            canvas.drawPath(drawnPath.path, drawnPath.paint);
        }
        if (isDrawing) {
            // The stroke in progress is drawn with the live maskPaint until the finger lifts.
            canvas.drawPath(currentPath, maskPaint);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                isDrawing = true;
                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The tiny extra segment makes a tap with no movement still leave a round dot.
                currentPath.lineTo(x + 0.1f, y);
                // Each stroke keeps its own copy of maskPaint, so later paint changes do not alter
                // strokes already made.
                BrushView.DrawnPath drawnPath = new BrushView.DrawnPath(currentPath, new Paint(maskPaint));
                paths.push(drawnPath);
                undoPaths.push(drawnPath);
                // A new stroke empties the redo stack.
                redoPaths.clear();
                isDrawing = false;
                break;
            default:
                // Other actions, such as a second finger, are not consumed and cause no redraw.
                return false;
        }
        invalidate();
        return true;
    }
}
