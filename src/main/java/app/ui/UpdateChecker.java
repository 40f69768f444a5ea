/*
 * Checks for a newer app version with AppUpdaterUtils and, if there is one, shows a cancelable
 * update dialog. The dialog's later button closes it, and its update button goes to
 * RateAppClickListener. The class extends Activity, but its only member is the static
 * checkForUpdate.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.RelativeLayout;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

import videomedia.rainyphotovideo.R;

public class UpdateChecker extends Activity {


    public static void checkForUpdate(Activity activity) {
        AppUpdaterUtils appUpdater = new AppUpdaterUtils(activity);

        appUpdater.withListener(new AppUpdaterUtils.UpdateListener() {
            @Override
            public void onSuccess(Update update, Boolean isUpdateAvailable) {
                Boolean.toString(isUpdateAvailable);
                if (isUpdateAvailable) {

                    // The dialog is built only when an update is reported; onFailed does nothing,
                    // so a failed check shows nothing.
                    final Dialog dialog = new Dialog(activity, R.style.UserDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.update_dialog);

                    RelativeLayout layout_close = dialog.findViewById(R.id.later);
                    RelativeLayout layout_rate = dialog.findViewById(R.id.update);

                    // DismissClickListener closes the dialog, and the rate listener receives both
                    // the activity and the dialog.
                    layout_close.setOnClickListener(new DismissClickListener(dialog));
                    layout_rate.setOnClickListener(new RateAppClickListener(activity, dialog));
                    dialog.show();

                }
            }

            @Override
            public void onFailed(AppUpdaterError error) {
            }

        });
        // The callback must be assigned before start() is called.
        appUpdater.start();


    }

}
