/*
 * Passes each click to the activity's static showPanel method, handing it the activity this
 * listener was built with.
 */
package app.editor;

import android.view.View;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public class ShowPanelClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public ShowPanelClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EditImageActivity.showPanel(this.activity);
    }
}
