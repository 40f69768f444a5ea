/*
 * Runnable that sets all six tool panels back to full opacity, so panels faded elsewhere become
 * fully visible again when it is posted.
 */
package app.editor;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public final class ResetAlphaTask implements Runnable {
   public final EditImageActivity activity;

   public ResetAlphaTask(EditImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      EditImageActivity ed = activity;
      ed.mainToolsPanel.setAlpha(1f);
      ed.filterPanel.setAlpha(1f);
      ed.cropPanel.setAlpha(1f);
      ed.effectsPanel.setAlpha(1f);
      ed.textPanel.setAlpha(1f);
      ed.blendPanel.setAlpha(1f);
   }
}
