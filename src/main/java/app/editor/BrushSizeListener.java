/*
 * Links the brush size seek bar to the drawing view. Each progress change is passed on unchanged
 * as a float size, and releasing the bar switches the controller into eraser mode.
 */
package app.editor;

import android.widget.SeekBar;

import app.photoedit.mosaic.BrushDrawingController;
import app.photoedit.mosaic.BrushView;
import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
   public final EditImageActivity activity;

   public BrushSizeListener(EditImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      BrushDrawingController controller = activity.brushController;
      float w = progress;
      BrushView view = controller.brushDrawingView;
      // A null drawing view makes the size change a no-op instead of throwing.
      if (view != null) {
         view.setBrushEraserSize(w);
      }
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {

   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      activity.brushController.setEraserMode();
   }
}
