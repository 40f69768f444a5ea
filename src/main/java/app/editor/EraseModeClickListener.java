/*
 * Click handler for the magic tab. Besides the panel and tab changes, it loads the first style
 * from EffectAdapter.getStyles into the drawing view and sets draw mode 3. It then enables brush
 * mode and resets the effect list's selection so that the list matches the style just applied.
 */
package app.editor;

import android.view.View;

import app.photo.edit.tools.brush.BrushStyle;
import app.photo.edit.tools.effect.EffectAdapter;
import app.photoedit.mosaic.BrushDrawingController;
import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

/**
 * Switches the brush panel to erase: size bar and effect list shown, color list and options
 * hidden, magic tab marked selected and the other two tabs cleared.
 */
public class EraseModeClickListener implements View.OnClickListener {
   public final EditImageActivity activity;

   public EraseModeClickListener(EditImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      EditImageActivity ed = activity;
      ed.sizeSeekBar.setVisibility(View.VISIBLE);
      ed.eraserSizeBar.setVisibility(View.GONE);
      ed.colorRecycler.setVisibility(View.GONE);
      ed.brushOptionsPanel.setVisibility(View.GONE);
      ed.effectRecycler.setVisibility(View.VISIBLE);

      ed.eraseButton.setImageResource(R.drawable.erase);

      ed.magicTab.setBackground(ed.getResources().getDrawable(R.drawable.tab_selected_background));
      ed.magicTab.setTextColor(ed.getResources().getColor(R.color.white));
      ed.colorTab.setBackgroundResource(0);
      ed.colorTab.setTextColor(ed.getResources().getColor(R.color.black));
      ed.brushTab.setBackgroundResource(0);
      ed.brushTab.setTextColor(ed.getResources().getColor(R.color.black));

      BrushDrawingController controller = ed.brushController;
      // The cast expects the first element of getStyles to be a BrushStyle; an empty list makes
      // get(0) throw here.
      BrushStyle style = (BrushStyle) EffectAdapter.getStyles(ed.getApplicationContext()).get(0);
      controller.brushDrawingView.setCurrentMagicBrush(style);
      ed.brushController.brushDrawingView.setDrawMode(3);
      ed.brushController.setBrushMode(true);

      // Selecting position 0 mirrors the style chosen above, so the highlighted effect matches the
      // brush in use; notifyDataSetChanged redraws all rows to move the highlight.
      EffectAdapter adapter = (EffectAdapter) ed.effectRecycler.getAdapter();
      adapter.selectedPosition = 0;
      ed.effectRecycler.scrollToPosition(0);
      adapter.notifyDataSetChanged();

   }
}
