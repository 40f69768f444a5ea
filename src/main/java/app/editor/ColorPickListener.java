/*
 * Forwards each color picked on the color seek bar to the activity's static setBrushColor helper,
 * passing the activity together with the color.
 */
package app.editor;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public final class ColorPickListener implements com.divyanshu.colorseekbar.ColorSeekBar.OnColorChangeListener {
   public final EditImageActivity activity;

   public ColorPickListener(EditImageActivity activity) {
      this.activity = activity;
   }


   @Override public final void onColorChangeListener(final int color) {

      EditImageActivity.setBrushColor(activity, color);
   }
}
