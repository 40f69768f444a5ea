package app.editor;

import android.view.View;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

/**
 * Switches the editor to eraser mode. It hides the toolbar, side panel and size panel and shows
 * the seek bar.
 */
public class ResetToolsClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public ResetToolsClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toolbar.setVisibility(View.GONE);
        activity.sidePanel.setVisibility(View.GONE);
        activity.seekBar.setVisibility(View.VISIBLE);
        activity.sizePanel.setVisibility(View.GONE);
        // Each tool button loses its background so none looks selected. Only the erase icon gets
        // its selected drawable.
        activity.brushButton.setBackgroundResource(0);
        c.c.a.a.a_2.A(this.activity, R.color.text_color_edit, activity.brushButton);
        activity.eraseButton.setBackgroundResource(0);
        c.c.a.a.a_2.A(this.activity, R.color.text_color_edit, activity.eraseButton);
        activity.textButton.setBackgroundResource(0);
        c.c.a.a.a_2.A(this.activity, R.color.text_color_edit, activity.textButton);
        activity.eraseIcon.setImageResource(R.drawable.erase_selected);
        activity.brushController.setEraserMode();
        // Set last, after eraser mode, because setProgress notifies any change listener
        // synchronously.
        activity.seekBar.setProgress(20);
    }
}
