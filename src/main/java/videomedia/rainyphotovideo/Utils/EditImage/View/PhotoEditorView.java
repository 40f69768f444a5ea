/*
 * Stacks the photo's filter surface and a brush layer as two full-size children of the sticker
 * container. After each layout, the brush layer is shrunk to the rectangle the photo fills on
 * screen. Export goes the other way: getFinalBitmap takes the filtered photo at its own pixel size
 * and maps screen coordinates onto it, so stickers land where they were shown. setImageSource
 * requests a new layout so the brush layer follows the new photo's rectangle.
 */
package videomedia.rainyphotovideo.Utils.EditImage.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.editor.sticker.StickerHandler;
import app.photoedit.mosaic.BrushView;
import render.gl.view.GlSurfaceView;

/**
 * The editor's photo: the filter view showing the photo, the brush layer laid exactly over the
 * shown photo, and the stickers drawn on top.
 */
public class PhotoEditorView extends StickerHandler {
    public GlSurfaceView glSurfaceView;
    public BrushView brushDrawingView;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added before the brush layer, so the brush layer is drawn above it.
        glSurfaceView = new GlSurfaceView(context);
        addView(glSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        brushDrawingView = new BrushView(context, null);
        addView(brushDrawingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Strokes are later scaled onto the photo, so the brush layer covers the photo only.
        RectF rect = glSurfaceView.getImageRect();
        // An empty rectangle, as before any photo is shown, leaves the brush layer where
        // super.onLayout put it.
        if (!rect.isEmpty()) {
            brushDrawingView.layout(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
        }
    }

    /** Shows a new photo with no filter on it. */
    public void setImageSource(Bitmap bitmap) {
        glSurfaceView.setImageBitmap(bitmap);
        // An empty config clears any filter left from the previous photo.
        glSurfaceView.setFilterWithConfig("");
        // The new bitmap may fill a different rectangle, and onLayout is where the brush layer is
        // resized to it.
        requestLayout();
        invalidate();
    }

    public void setFilterIntensity(float intensity) {
        glSurfaceView.setFilterIntensity(intensity);
    }

    /** The photo as shown with its filter, at the photo's size: a new bitmap each call. */
    public Bitmap getCurrentBitmap() {
        return glSurfaceView.getResultBitmap();
    }

    /** The current photo with the stickers drawn in, at the photo's size. */
    public Bitmap getFinalBitmap() {
        Bitmap result = getCurrentBitmap();
        RectF rect = glSurfaceView.getImageRect();
        // With no stickers, or no on-screen rectangle to map from, the filtered photo is returned
        // as is; a null result is passed through.
        if (result != null && !stickers.isEmpty() && !rect.isEmpty()) {
            Canvas canvas = new Canvas(result);
            // The translate applies to each point first, then the scale. Example: for a 1080-wide
            // bitmap shown 540 px wide, the scale is 2, so a sticker at screen x = rect.left + 100
            // lands at bitmap x 200.
            canvas.scale(result.getWidth() / rect.width(), result.getHeight() / rect.height());
            canvas.translate(-rect.left, -rect.top);
            drawStickers(canvas, false);
        }
        return result;
    }

    public BrushView getBrushDrawingView() {
        return brushDrawingView;
    }

    public GlSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }
}
