/*
 * Handles a tap on the home activity's internet dialog. While AppConfig reports no network it
 * shows a short toast and leaves the dialog open. Once a network is available, the tap dismisses
 * the dialog.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import videomedia.rainyphotovideo.Utils.HomeActivity;

public class InternetCheckClickListener implements View.OnClickListener {
    public final HomeActivity homeActivity;
    public final Activity context;

    public InternetCheckClickListener(HomeActivity homeActivity, Activity context) {
        this.homeActivity = homeActivity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isNetworkAvailable(context)) {
            Toast.makeText(context, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            homeActivity.internetDialog.dismiss();
        }
    }
}
