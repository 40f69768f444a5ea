/*
 * Handles the Facebook share button: when "com.facebook.katana" is installed, ShareActivity shares
 * the video to it; otherwise a short toast says it is missing.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import videomedia.rainyphotovideo.Utils.ShareActivity;

public class ShareFacebookListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareFacebookListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View view) {
        if (ShareActivity.isPackageInstalled(this.activity.getApplicationContext(), "com.facebook.katana")) {
            // The same package name names the share target.
            this.activity.shareVideo("com.facebook.katana");
        } else {
            Toast.makeText(this.activity, "Facebook is Not Install", Toast.LENGTH_SHORT).show();
        }
    }
}
