/*
 * Closes the delete dialog when its "no" choice is clicked; the AudioItemListener passed in is not
 * kept.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public class DismissOnClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissOnClickListener(AudioItemListener audioItemListener, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
