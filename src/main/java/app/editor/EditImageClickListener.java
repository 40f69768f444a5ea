/*
 * Click handler that forwards a tap to the editor activity's static savePhoto routine, passing the
 * activity it was built with.
 */
package app.editor;

import android.view.View;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public class EditImageClickListener implements View.OnClickListener {

    public final EditImageActivity activity;

    public EditImageClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EditImageActivity.savePhoto(activity);
    }
}
