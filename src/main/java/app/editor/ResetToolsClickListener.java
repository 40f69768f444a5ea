/*
 * Holds the editor activity and, on a click, puts its drawing tools into eraser mode while giving
 * the tab row its unselected look.
 */
package app.editor;

import android.view.View;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

/**
 * Switches the editor to eraser mode. It hides the color and effect lists and the brush size bar
 * and shows the eraser size bar.

 */
public class ResetToolsClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public ResetToolsClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.colorRecycler.setVisibility(View.GONE);
        activity.effectRecycler.setVisibility(View.GONE);
        activity.eraserSizeBar.setVisibility(View.VISIBLE);
        activity.sizeSeekBar.setVisibility(View.GONE);
        // Resource 0 removes the tab background, and with the default edit text color this shows
        // the brush, magic and color tabs as unselected.
        activity.brushTab.setBackgroundResource(0);
        activity.brushTab.setTextColor(activity.getResources().getColor(R.color.text_color_edit));
        activity.magicTab.setBackgroundResource(0);
        activity.magicTab.setTextColor(activity.getResources().getColor(R.color.text_color_edit));
        activity.colorTab.setBackgroundResource(0);
        activity.colorTab.setTextColor(activity.getResources().getColor(R.color.text_color_edit));
        activity.eraseButton.setImageResource(R.drawable.erase_selected);
        activity.brushController.setEraserMode();
        // The eraser size bar is reset to 20 on every switch, so an eraser size chosen earlier is
        // not kept.
        activity.eraserSizeBar.setProgress(20);

    }
}
