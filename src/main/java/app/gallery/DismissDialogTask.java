/*
 * Runnable that, when run, dismisses the owning save task's progress dialog and finishes that
 * activity; it does nothing if the dialog is null or already hidden.
 */
package app.gallery;

import videomedia.rainyphotovideo.Utils.SelectImage.AddImageActivity;

public class DismissDialogTask implements Runnable {
    public final AddImageActivity.SaveImageTask owner;

    @Override
    public void run() {
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
            owner.activity.finish();
        }
    }

    public DismissDialogTask(AddImageActivity.SaveImageTask owner) {
        this.owner = owner;
    }
}
