/*
 * Registers a ValueChangeHandler on the size button when it is built. UpdateTask applies a size to
 * the mosaic view on the main thread, setting the brush bitmap size and the mask stroke width to
 * the same number and then redrawing.
 */
package app.photo.ui.editor.mosaic;

import android.os.AsyncTask;

import videomedia.rainyphotovideo.Utils.EditImage.View.ElegantNumberButton;
import videomedia.rainyphotovideo.Utils.EditImage.View.MosaicView;

/**
 * Ties a number button to a mosaic view: the number is the brush size.
 */
public class MosaicEditor {
    public final MosaicView mosaicView;
    public final ElegantNumberButton sizeButton;

    public MosaicEditor(MosaicView mosaicView, ElegantNumberButton sizeButton) {
        this.mosaicView = mosaicView;
        this.sizeButton = sizeButton;
        sizeButton.setOnValueChangeListener(new ValueChangeHandler(this));
    }

    public static class ValueChangeHandler implements ElegantNumberButton.OnValueChangeListener {
        /**
         * Holds the editor the handler was registered for.
         */
        public final MosaicEditor owner;

        public ValueChangeHandler(MosaicEditor owner) {
            this.owner = owner;
        }
    }

    /** Applies a new brush size on the main thread once the button reports it. */
    public class UpdateTask extends AsyncTask<Void, Void, Integer> {
        public final int value;

        public UpdateTask(int value) {
            this.value = value;
        }

        @Override
        public Integer doInBackground(Void... voids) {
            // Does no work; it only passes the value on to onPostExecute.
            return value;
        }

        @Override
        public void onPostExecute(Integer size) {
            mosaicView.setBrushBitmapSize(size);
            // The stroke width is set to the same size so the mask strokes match the brush bitmap.
            mosaicView.maskPaint.setStrokeWidth(size);
            mosaicView.invalidate();
        }
    }
}
