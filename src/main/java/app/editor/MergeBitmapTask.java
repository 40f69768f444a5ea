/*
 * Leaves brush mode and bakes the brush strokes into the photo. It turns off brush input and the
 * action buttons and swaps the tools panel for the bottom toolbar. It then rebuilds the photo
 * container's constraints against that toolbar. Finally it draws the drawing view's cache, scaled
 * to the original bitmap's size, over a copy of the original, hands the result to the photo editor
 * view and clears the strokes.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import app.photoeditor.util.EditorUtils;
import androidx.constraintlayout.widget.ConstraintSet;
import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public final class MergeBitmapTask implements Runnable {
   public final EditImageActivity activity;

   public MergeBitmapTask(EditImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      EditImageActivity ed = activity;
      ed.brushController.setBrushMode(false);
      ed.cancelButton.setVisibility(View.GONE);
      ed.doneButton.setVisibility(View.GONE);
      ed.eraseButton.setVisibility(View.GONE);

      ed.slideDown(ed.mainToolsPanel);
      ed.slideUp(ed.bottomToolbar);

      ConstraintSet set = new ConstraintSet();
      set.clone(ed.editContainer);

      // Top margin is 0 or 50dp depending on the app state
      if (EditorUtils.isPurchased(ed.getApplicationContext())) {
         set.connect(EditImageActivity.rootLayout.getId(), 3, ed.editContainer.getId(), 3, 0);
      } else {
         set.connect(EditImageActivity.rootLayout.getId(), 3, ed.editContainer.getId(), 3, EditorUtils.dpToPx(ed.getApplicationContext(), 50));
      }
      // ConstraintSet sides 1, 2, 3 and 4 are LEFT, RIGHT, TOP and BOTTOM: the root layout spans
      // the container from side to side, and its bottom rests on the bottom toolbar's top.
      set.connect(EditImageActivity.rootLayout.getId(), 1, ed.editContainer.getId(), 1, 0);
      set.connect(EditImageActivity.rootLayout.getId(), 4, ed.bottomToolbar.getId(), 3, 0);
      set.connect(EditImageActivity.rootLayout.getId(), 2, ed.editContainer.getId(), 2, 0);

      set.applyTo(ed.editContainer);


      ed.brushController.brushDrawingView.setDrawingCacheEnabled(true);
      // The drawing cache exists only while it is enabled; createBitmap copies it so the copy
      // survives the cache being disabled below.
      Bitmap cache = Bitmap.createBitmap(ed.brushController.brushDrawingView.getDrawingCache());
      int original_width = EditImageActivity.originalBitmap.getWidth();
      int original_height = EditImageActivity.originalBitmap.getHeight();
      // Scaling without filtering stretches the on-screen strokes to the original's pixel size.
      // For example, a 1080x1080 cache over a 3000x3000 original is enlarged about 2.8 times, so
      // both images draw from the same origin and line up.
      Bitmap brushBitmap = Bitmap.createScaledBitmap(cache, original_width, original_height, false);
      ed.brushController.brushDrawingView.setDrawingCacheEnabled(false);

      Bitmap originalBitmap = EditImageActivity.originalBitmap;
      // Drawing onto a new bitmap with the original's size and config leaves
      // EditImageActivity.originalBitmap itself unchanged.
      Bitmap result = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
      Canvas canvas = new Canvas(result);
      canvas.drawBitmap(originalBitmap, new Matrix(), null);
      canvas.drawBitmap(brushBitmap, new Matrix(), null);

      EditImageActivity.photoEditorView.setImageSource(result);
      // The strokes are cleared only after the merged image is set, because the cache read above
      // depends on them.
      ed.brushController.clearAll();
      ed.setToolsVisible(false);
      ed.restoreEditor();
   }
}
