package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.RelativeLayout;

import c.k.a.a.a_2;

import videomedia.rainyphotovideo.R;

public class UpdateChecker extends Activity {


    /**
     * Starts an update check. A dialog appears only when an update is reported, offering a later
     * button that dismisses it and an update button.
     */
    public static void checkForUpdate(Activity activity) {
        a_2 appUpdater = new a_2(activity);

        appUpdater.b = new a_2.c_2() {
            @Override
            public void b(c.k.a.a.i.b_2 update, Boolean isUpdateAvailable) {
                c.c.a.a.a_2.q("").append(update.b).toString();
                String version = "" + update.d;
                Boolean.toString(isUpdateAvailable);
                if (isUpdateAvailable) {

                    final Dialog dialog = new Dialog(activity, R.style.UserDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Cancelable, so the back key also closes the dialog.
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.update_dialog);

                    RelativeLayout layout_close = dialog.findViewById(R.id.later);
                    RelativeLayout layout_rate = dialog.findViewById(R.id.update);

                    layout_close.setOnClickListener(new DismissClickListener(dialog));
                    layout_rate.setOnClickListener(new RateAppClickListener(activity, dialog));
                    dialog.show();

                }
            }

            @Override
            public void a(c.k.a.a.g.a_2 error) {
            }

        };
        // The callback must be assigned before a() is called.
        appUpdater.a();

    }

}
