/*
 * Drives the brush layer of a PhotoEditorView: erase mode, brush on and off, clearing all strokes,
 * tracking added views, and snapshotting the editor into a cropped bitmap. A Builder collects the
 * context and the brush and GL views from the editor view. The constructor copies them and
 * registers itself as the brush view's change listener, so onViewAdd runs as strokes are added.
 * Most methods write straight into public fields of the shared BrushView, so its drawing code sees
 * the changes at once. saveBitmap hands its result to the given callback on the calling thread
 * before it returns.
 */
package app.photoedit.mosaic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.photo.edit.tools.brush.BrushStyle;
import app.photo.edit.tools.effect.EffectAdapter;

import render.gl.view.GlSurfaceView;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;
import videomedia.rainyphotovideo.Utils.EditImage.View.PhotoEditorView;

public class BrushDrawingController implements BrushViewChangeListener {


    public Context context;
    public BrushView brushDrawingView;
    public PhotoEditorView photoEditorView;
    /**
     * addedViews grows by one on each onViewAdd; in this class undoneViews only shrinks, losing
     * its last entry on each add.
     */
    public List<View> addedViews, undoneViews;
    public EditorCallback listener;
    public GlSurfaceView glSurfaceView;

    public BrushDrawingController(Builder builder, EmptyBitmapCallback callback) {
        this.context = builder.context;
        this.photoEditorView = builder.photoEditorView;
        this.brushDrawingView = builder.brushDrawingView;
        this.glSurfaceView = builder.glSurfaceView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Registering here is what routes new strokes to onViewAdd.
        brushDrawingView.setBrushViewChangeListener(this);
        addedViews = new ArrayList<>();
        undoneViews = new ArrayList<>();

    }

    /**
     * Does nothing when no brush view is attached.
     */
    public void setEraserMode() {
        if (brushDrawingView != null) {
            brushDrawingView.eraserEnabled = true;
            brushDrawingView.drawMode = 4;
            // Stroke width is reset to the current brushSize, and the CLEAR transfer mode makes
            // each stroke wipe brush-layer pixels to transparent instead of painting.
            brushDrawingView.paint.setStrokeWidth(brushDrawingView.brushSize);
            brushDrawingView.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }

    public void clearAll(){
        if (brushDrawingView != null) {
            // Empties the drawn, redo and undo path collections, so neither undo nor redo can
            // bring a stroke back.
            brushDrawingView.paths.clear();
            brushDrawingView.redoPaths.clear();
            brushDrawingView.undoPaths.clear();
            // Brush styles live in a static list on EffectAdapter, so resetting the applied ones
            // here also affects every other user of that list.
            for (BrushStyle brushStyle : EffectAdapter.styles) {
                if (brushStyle.applied) {
                    if (null != brushStyle.bitmaps && !brushStyle.bitmaps.isEmpty()) {
                        brushStyle.bitmaps.clear();
                    }
                    brushStyle.applied = false;
                }
            }
            // Wiping bitmapCanvas with CLEAR makes every pixel of the brush bitmap transparent;
            // invalidate then redraws the view.
            if (brushDrawingView.bitmapCanvas != null) {
                brushDrawingView.bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }

            brushDrawingView.invalidate();
        }
    }

    @Override
    public void onViewAdd(BrushView brushDrawingView) {
        // Each add drops at most one undone entry, the most recent; an empty list is left as it
        // is.
        if (undoneViews.size() > 0) {
            //Remove the last undone view
            undoneViews.remove(undoneViews.size() - 1);
        }
        //Add brushview
        addedViews.add(brushDrawingView);
        // When listener is set it is cast to EditImageActivity, so only that type may be assigned
        // to it.
        if (listener != null) {
            ViewType viewType = ViewType.BRUSH_DRAWING;
            int numberOfAddedViews = addedViews.size();
            EditImageActivity activity = (EditImageActivity) listener;
            String message = "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]";
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void saveBitmap(final BitmapCallback callback) {
        // Turning the cache off and on again discards any earlier snapshot, so getDrawingCache
        // builds a fresh one of the current view.
        photoEditorView.setDrawingCacheEnabled(false);
        photoEditorView.setDrawingCacheEnabled(true);
        photoEditorView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        Bitmap saveBitmap = photoEditorView.getDrawingCache();

        int right = saveBitmap.getWidth();
        int bottom = saveBitmap.getHeight();
        // Pixels are read once into a row-major array: index width * y + x addresses pixel (x, y),
        // and any nonzero ARGB int counts as content.
        int[] pixels = new int[saveBitmap.getHeight() * saveBitmap.getWidth()];
        saveBitmap.getPixels(pixels, 0, saveBitmap.getWidth(), 0, 0, saveBitmap.getWidth(), saveBitmap.getHeight());

        // Leftmost column with a non-transparent pixel; the crop still starts at x = 0
        int left = 0;
        leftScan:
        while (left < saveBitmap.getWidth()) {
            for (int y = 0; y < saveBitmap.getHeight(); y++) {
                if (pixels[saveBitmap.getWidth() * y + left] != 0) {
                    break leftScan;
                }
            }
            left++;
        }

        // Topmost row with a non-transparent pixel, 0 if there is none
        int top = 0;
        topScan:
        for (int y = 0; y < saveBitmap.getHeight(); y++) {
            for (int x = 0; x < saveBitmap.getWidth(); x++) {
                if (pixels[saveBitmap.getWidth() * y + x] != 0) {
                    top = y;
                    break topScan;
                }
            }
        }

        // Rightmost column with a non-transparent pixel below the top row
        rightScan:
        for (int x = saveBitmap.getWidth() - 1; x >= 0; x--) {
            for (int y = saveBitmap.getHeight() - 1; y >= top; y--) {
                if (pixels[saveBitmap.getWidth() * y + x] != 0) {
                    // right is exclusive: content last found in column 79 gives right = 80, so the
                    // crop is 80 pixels wide.
                    right = x + 1;
                    break rightScan;
                }
            }
        }

        // Bottommost row with a non-transparent pixel
        bottomScan:
        for (int y = saveBitmap.getHeight() - 1; y >= top; y--) {
            for (int x = saveBitmap.getWidth() - 1; x >= 0; x--) {
                if (pixels[saveBitmap.getWidth() * y + x] != 0) {
                    bottom = y + 1;
                    break bottomScan;
                }
            }
        }

        // Takes rows top to bottom-1 and columns 0 to right-1. For example, content from row 10 to
        // 200 gives height 191. On a fully transparent snapshot, the full bitmap is returned.
        Bitmap bitmap = Bitmap.createBitmap(saveBitmap, 0, top, right, bottom - top);
        callback.onBitmapReady(bitmap);
    }

    /**
     * Forwards the on or off state to the brush view; has no effect when none is attached.
     */
    public void setBrushMode(boolean isBrushMode) {
        final BrushView brushView = this.brushDrawingView;
        if (brushView != null) {
            brushView.setBrushDrawingMode(isBrushMode);
        }
    }

    /**
     * The brush and GL views are taken from the given editor view rather than passed in
     * separately.
     */
    public static class Builder {
        public Context context;
        public PhotoEditorView photoEditorView;
        public BrushView brushDrawingView;
        public GlSurfaceView glSurfaceView;
        public boolean isTransparencyEnabled = true;

        public Builder(@NonNull Context context, @NonNull PhotoEditorView photoEditorView) {
            this.context = context;
            this.photoEditorView = photoEditorView;
            this.brushDrawingView = photoEditorView.getBrushDrawingView();
            this.glSurfaceView = photoEditorView.getGLSurfaceView();
        }
    }


}
