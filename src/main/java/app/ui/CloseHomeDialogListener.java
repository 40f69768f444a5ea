/*
 * A click handler that only dismisses the home activity's privacyDialog and writes no preference.
 */
package app.ui;

import android.view.View;

import videomedia.rainyphotovideo.Utils.HomeActivity;

public class CloseHomeDialogListener implements View.OnClickListener {
    public final HomeActivity activity;

    public CloseHomeDialogListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.privacyDialog.dismiss();
    }
}
