/*
 * On click, asks the media scanner to scan the file at the activity's sharePath. A
 * ScanCompletedListener bound to the activity receives the result.
 */
package app.ui;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.view.View;

import videomedia.rainyphotovideo.Utils.ShareActivity;

public class ShareFileClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    @Override
    public void onClick(View view) {
        ShareActivity shareActivity = this.activity;
        Context applicationContext = shareActivity.getApplicationContext();
        String str = this.activity.sharePath;
        if (shareActivity == null) {
            throw null;
        }
        // Passing null for the MIME types lets the scanner infer the type from the file extension;
        // the path is the only file scanned.
        MediaScannerConnection.scanFile(applicationContext, new String[]{str}, null, new ScanCompletedListener(shareActivity));
    }

    public ShareFileClickListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }
}
