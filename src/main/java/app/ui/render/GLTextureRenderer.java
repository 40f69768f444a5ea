/*
 * Produces each movie frame as a Bitmap. renderFrame has FrameRenderer.drawSegment paint the
 * current segment into a reused black bitmap, passes that through the filter into a fresh bitmap,
 * and then draws the overlay on top. drawFrame works out a size for the attached view and hands
 * the result to it. A renderer made with the copy constructor has no view, so it yields frames
 * only through direct renderFrame calls.
 */
package app.ui.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.ViewGroup;

import app.texture.TextureRenderer;
import app.ui.AppConfig;
import app.ui.filter.FilterEffect;
import app.ui.frames.FrameSource;
import app.ui.renderer.FrameRenderer;
import videomedia.rainyphotovideo.Utils.PhotoMovieRender.GLTextureView;

/**
 * Computes the movie's frame for a time with android.graphics, in place of the GL renderer: the
 * segment at that time, then the filter, then the overlay. The preview renderer hands each frame
 * to its view; the export copy is asked for frames by the exporter.
 */
public class GLTextureRenderer extends FrameRenderer {
    /**
     * videoFilter is read and written only under this lock in this class, so any other code that
     * swaps the filter should hold it too.
     */
    public final Object filterLock = new Object();
    public FilterEffect videoFilter;
    public FrameSource<TextureRenderer> overlay;
    public RectF cropRect;
    public GLTextureView view;
    /** True while a frame is being drawn. */
    public boolean rendering;
    private Bitmap segmentFrame;

    public GLTextureRenderer(GLTextureView view) {
        this.view = view;
        if (view != null) {
            view.renderer = this;
        }
        this.prepared = true;
    }

    /** A renderer with the same filter, overlay and crop as the given one, drawing to no view. */
    public GLTextureRenderer(GLTextureRenderer other) {
        this((GLTextureView) null);
        synchronized (other.filterLock) {
            this.videoFilter = other.videoFilter;
        }
        this.overlay = other.overlay;
        this.cropRect = other.cropRect;
    }

    @Override
    public void drawFrame(int ms) {
        GLTextureView target = this.view;
        if (target == null || target.glThread.paused) {
            return;
        }
        int w = target.getWidth();
        int h = target.getHeight();
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // The size falls back in steps: the measured view, then its layout params, then the
        // configured output size, so a view not yet laid out still gets a frame.
        if ((w <= 0 || h <= 0) && params != null) {
            w = params.width;
            h = params.height;
        }
        if (w <= 0 || h <= 0) {
            w = AppConfig.outputWidth;
            h = AppConfig.outputHeight;
        }
        this.rendering = true;
        Bitmap frame = renderFrame(ms, w, h);
        this.rendering = false;
        target.setFrame(frame);
    }

    /** The frame at ms at the given size. */
    public Bitmap renderFrame(int ms, int width, int height) {
        // A new bitmap every call, because the finished frame is handed off; only the segment
        // scratch bitmap is kept and reused.
        Bitmap frame = newFrame(width, height);
        if (this.segmentFrame == null || this.segmentFrame.getWidth() != frame.getWidth()
                || this.segmentFrame.getHeight() != frame.getHeight()) {
            this.segmentFrame = newFrame(width, height);
        }
        // Opaque black underneath, so any area a segment leaves unpainted shows black instead of
        // the previous frame.
        this.segmentFrame.eraseColor(0xFF000000);
        drawSegment(new Canvas(this.segmentFrame), ms);
        Canvas canvas = new Canvas(frame);
        FilterEffect filter;
        synchronized (this.filterLock) {
            filter = this.videoFilter;
        }
        if (filter != null) {
            filter.draw(canvas, this.segmentFrame);
        } else {
            canvas.drawBitmap(this.segmentFrame, 0, 0, null);
        }
        // Drawn after the filter, so the overlay is never filtered.
        if (this.overlay != null) {
            this.overlay.draw(canvas, ms);
        }
        return frame;
    }
}
