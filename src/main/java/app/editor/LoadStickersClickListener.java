/*
 * Starts a fresh LoadStickersTask, an inner class of the activity, on every click, passing it no
 * arguments.
 */
package app.editor;

import android.view.View;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public class LoadStickersClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public LoadStickersClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.new LoadStickersTask().execute(new Void[0]);
    }
}
