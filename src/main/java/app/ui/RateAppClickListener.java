/*
 * A dialog button that sends the user to this app's store page: it starts a VIEW intent for a
 * market details URI built from the running package name, then dismisses the dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.ViewUtils;

public final class RateAppClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public RateAppClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(ViewUtils.newBuilder("market://details?id=").append(activity.getPackageName()).toString())));
        } catch (ActivityNotFoundException e) {
            // without an app store there is nothing to open; the dialog still closes
        }
        dialog.dismiss();
    }
}
