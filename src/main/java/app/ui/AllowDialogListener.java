/*
 * A click handler that stores the string "true" under "allow" in the home activity's preferences,
 * then dismisses that activity's privacyDialog.
 */
package app.ui;

import android.view.View;

import videomedia.rainyphotovideo.Utils.HomeActivity;

public class AllowDialogListener implements View.OnClickListener {
    public final HomeActivity activity;


    public AllowDialogListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.prefs.putString("allow", "true");
        activity.privacyDialog.dismiss();
    }
}
