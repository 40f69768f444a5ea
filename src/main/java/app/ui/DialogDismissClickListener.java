/*
 * Closes the delete dialog when the user declines, so nothing is deleted; only the dialog is
 * stored, not the handler.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener(DeleteActionHandler wrapper, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view1) {
        dialog.dismiss();
    }
}
