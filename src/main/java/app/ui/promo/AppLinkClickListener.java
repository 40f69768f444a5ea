/*
 * Opens the appLink of the tapped DownloadAdapter entry with a VIEW intent, found by the position
 * fixed when the row was bound.
 */
package app.ui.promo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class AppLinkClickListener implements View.OnClickListener {
    public final DownloadAdapter adapter;
    public final int position;

    public AppLinkClickListener(DownloadAdapter downloadAdapter, int i) {
        this.adapter = downloadAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        try {
            // If no installed app can handle the link, the exception is caught and the tap does
            // nothing.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.adapter.apps.get(this.position).appLink));
            this.adapter.activity.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
        }
    }
}
