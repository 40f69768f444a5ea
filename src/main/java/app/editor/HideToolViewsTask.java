/*
 * Runnable that slides down all six of the activity's tool panels in one pass, so posting it
 * closes them together.
 */
package app.editor;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public final class HideToolViewsTask implements Runnable {
   public final EditImageActivity activity;

   public HideToolViewsTask(EditImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      EditImageActivity ed = activity;
      ed.slideDown(ed.mainToolsPanel);
      ed.slideDown(ed.filterPanel);
      ed.slideDown(ed.cropPanel);
      ed.slideDown(ed.effectsPanel);
      ed.slideDown(ed.textPanel);
      ed.slideDown(ed.blendPanel);
   }
}
