/*
 * Click handler for the brush tab of the brush panel. It shows the size bar and color list and
 * hides the eraser bar, options panel and effect list. It marks the brush tab selected and clears
 * the magic and color tabs, then puts the drawing view into brush drawing. All the state it
 * touches lives on the activity, so the activity's views and brushController must exist before any
 * click arrives.
 */
package app.editor;

import android.view.View;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;
import videomedia.rainyphotovideo.sticker.option.CircleColorAdapter;

public class BrushModeClickListener implements View.OnClickListener {
   public final EditImageActivity activity;

   public BrushModeClickListener(EditImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      EditImageActivity ed = activity;
      ed.sizeSeekBar.setVisibility(View.VISIBLE);
      ed.eraserSizeBar.setVisibility(View.GONE);
      ed.colorRecycler.setVisibility(View.VISIBLE);
      // Setting the selection back to index 0 and scrolling there makes the first color show as
      // chosen; notifyDataSetChanged redraws every row so the previous highlight disappears.
      CircleColorAdapter adapter = (CircleColorAdapter) ed.colorRecycler.getAdapter();
      adapter.selectedIndex = 0;
      ed.colorRecycler.scrollToPosition(0);
      adapter.notifyDataSetChanged();
      ed.brushOptionsPanel.setVisibility(View.GONE);
      ed.effectRecycler.setVisibility(View.GONE);

      ed.eraseButton.setImageResource(R.drawable.erase);

      // Background resource 0 removes the selected-tab drawable from the two tabs that are not
      // active.
      ed.magicTab.setBackgroundResource(0);
      ed.magicTab.setTextColor(ed.getResources().getColor(R.color.black));
      ed.colorTab.setBackgroundResource(0);
      ed.colorTab.setTextColor(ed.getResources().getColor(R.color.black));
      ed.brushTab.setBackground(ed.getResources().getDrawable(R.drawable.tab_selected_background));
      ed.brushTab.setTextColor(ed.getResources().getColor(R.color.white));

      // This tab sets draw mode 2; the magic tab sets 3.
      ed.brushController.brushDrawingView.setDrawMode(2);
      ed.brushController.setBrushMode(true);
      // Size restarts at 20 each time this tab opens; BrushSizeListener2 passes it to the view as
      // 30f.

      ed.sizeSeekBar.setProgress(20);
   }
}
