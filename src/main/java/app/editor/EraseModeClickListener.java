package app.editor;

import android.view.View;

import app.editor.effect.EffectAdapter;
import app.editor.style.BrushStyle;
import app.photoedit.mosaic.BrushDrawingController;
import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

/**
 * Switches the brush panel to erase: size bar and effect list shown, color list and options
 * hidden, erase tab marked selected and the other two tabs cleared.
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
      ed.colorRecycler.setVisibility(View.GONE);
      ed.brushOptionsPanel.setVisibility(View.GONE);
      ed.effectRecycler.setVisibility(View.VISIBLE);

      ed.eraseButton.setImageResource(R.drawable.erase);

      ed.eraseTab.setBackground(ed.getResources().getDrawable(R.drawable.tab_selected_background));
      c.c.a.a.a_2.A(ed, R.color.white, ed.eraseTab);
      ed.blendTab.setBackgroundResource(0);
      c.c.a.a.a_2.A(ed, R.color.black, ed.blendTab);
      ed.brushTab.setBackgroundResource(0);
      c.c.a.a.a_2.A(ed, R.color.black, ed.brushTab);

      BrushDrawingController controller = ed.brushController;
      BrushStyle style = (BrushStyle) EffectAdapter.getStyles(ed.getApplicationContext()).get(0);
      controller.brushDrawingView.setCurrentMagicBrush(style);
      // This tab sets draw mode 3; the brush tab sets 2 and the Brush tool sets 1.
      ed.brushController.brushDrawingView.setDrawMode(3);
      ed.brushController.setBrushMode(true);

      EffectAdapter adapter = (EffectAdapter) ed.effectRecycler.getAdapter();
      adapter.selectedPosition = 0;
      ed.effectRecycler.j0(0);
      adapter.a.b();
   }
}
