/*
 * Pairs a PhotoEditorView with the BitmapCallback that receives its bitmap, as a
 * GlSurfaceView.ReadyCallback; both fields are final and set once.
 */
package app.photoedit.mosaic;

import androidx.annotation.NonNull;

import render.gl.view.GlSurfaceView;

import videomedia.rainyphotovideo.Utils.EditImage.View.PhotoEditorView;

public class ViewCallbackHolder implements GlSurfaceView.ReadyCallback {

    @NonNull
    public final PhotoEditorView view;
    @NonNull
    public final BitmapCallback callback;

    public ViewCallbackHolder(@NonNull PhotoEditorView view, @NonNull BitmapCallback callback) {
        this.view = view;
        this.callback = callback;
    }

}
