package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import videomedia.rainyphotovideo.Utils.ShareActivity;

/**
 * Runs after the media scanner has indexed a file the user asked to share: opens the share chooser
 * with the scanned uri and the file's type (audio, image or video, from its name).
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Activity activity;

    public ScanCompletedListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    public ScanCompletedListener(VideoListAdapter adapter) {
        this.activity = adapter.activity;
    }

    public ScanCompletedListener(VideoListAdapter2 adapter) {
        this.activity = adapter.activity;
    }

    public ScanCompletedListener(AudioAdapter adapter) {
        this.activity = adapter.activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(path.contains(".mp3") ? "audio/*" : path.contains(".jpg") ? "image/*" : "video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
