/*
 * Turns a seek bar's progress into the brush size of the editor's brush view; only progress
 * changes act, and touch start and stop do nothing.
 */
package app.editor;

import android.widget.SeekBar;

import app.photoedit.mosaic.BrushDrawingController;
import app.photoedit.mosaic.BrushView;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public class BrushSizeListener2 implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public BrushSizeListener2(EditImageActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        BrushDrawingController controller = activity.brushController;
        // The offset of 10 sets the smallest size: progress 0 gives 10, and progress 40 gives 50.
        float size = i + 10;
        BrushView brushView = controller.brushDrawingView;

        if (brushView != null) {
            brushView.setBrushSize(size);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
