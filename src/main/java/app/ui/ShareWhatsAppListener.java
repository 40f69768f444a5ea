/*
 * Handles the WhatsApp share button: when "com.whatsapp" is installed, ShareActivity shares the
 * video to it; otherwise a short toast says it is missing.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import videomedia.rainyphotovideo.Utils.ShareActivity;

public class ShareWhatsAppListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareWhatsAppListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View view) {
        if (ShareActivity.isPackageInstalled(this.activity.getApplicationContext(), "com.whatsapp")) {
            // The same package name names the share target.
            this.activity.shareVideo("com.whatsapp");
        } else {
            Toast.makeText(this.activity, "WhatsApp is Not Install", Toast.LENGTH_SHORT).show();
        }
    }
}
