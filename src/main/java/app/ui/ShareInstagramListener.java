/*
 * Handles the Instagram share button: when "com.instagram.android" is installed, ShareActivity
 * shares the video to it; otherwise a short toast says it is missing.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import videomedia.rainyphotovideo.Utils.ShareActivity;

public class ShareInstagramListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareInstagramListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View view) {
        if (ShareActivity.isPackageInstalled(this.activity.getApplicationContext(), "com.instagram.android")) {
            // The same package name names the share target.
            this.activity.shareVideo("com.instagram.android");
        } else {
            Toast.makeText(this.activity, "Instagram is Not Install", Toast.LENGTH_SHORT).show();
        }
    }
}
