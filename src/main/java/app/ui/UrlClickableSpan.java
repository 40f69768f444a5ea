/*
 * A clickable text span that opens AppConfig.privacyPolicyUrl in whichever app handles VIEW
 * intents for that URI, started in a new task. Any exception, such as no app to handle the link,
 * is caught and only its stack trace is printed.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import videomedia.rainyphotovideo.Utils.HomeActivity;

public class UrlClickableSpan extends ClickableSpan {
    public final HomeActivity activity;

    public UrlClickableSpan(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        try {
            Uri uri = Uri.parse(AppConfig.privacyPolicyUrl);

            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
            launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            activity.startActivity(launchBrowser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
