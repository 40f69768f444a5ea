/*
 * Runs after the gallery export. It dismisses the loading dialog, clears the shared placeholder
 * bitmap and output Uri, copies the bundled Temp.mp3 asset into the app's Music folder and points
 * AppConfig.outputUri at that copy. It then opens VideoMakerActivity with the aspect ratio and
 * finishes the gallery. When ads are on and enough seconds have passed since the value stored
 * under mytime, it tries to show the shared interstitial first. Nothing happens if the dialog is
 * null or not showing.
 */
package app.gallery;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import app.ui.AppConfig;

import videomedia.rainyphotovideo.Utils.SelectImage.GalleryNewActivity;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class LaunchVideoTask implements Runnable {
    public final GalleryNewActivity.ImageExportTask owner;

    @Override
    public void run() {
        if (owner.activity.loadingDialog != null && owner.activity.loadingDialog.isShowing()) {
            owner.activity.loadingDialog.dismiss();
            AppConfig.placeholderBitmap = null;
            AppConfig.outputUri = null;
            // mkdirs also creates any missing parent folders, so the FileOutputStream below can
            // open its file.
            File sp = new File(owner.activity.getFilesDir() + "/Music/");
            if (!sp.exists()) {
                sp.mkdirs();
            }
            Activity activity = owner.activity;
            AssetManager assetManager = activity.getApplicationContext().getAssets();
            try {
                InputStream input = assetManager.open("Temp" + ".mp3");

                FileOutputStream output = new FileOutputStream(activity.getFilesDir() + "/Music/" + "Temp.mp3");
                // Copies in 1024-byte chunks until read returns -1. Any exception, including a
                // missing asset, is swallowed, so the Uri below is still set even when the copy
                // failed.
                byte[] buffer = new byte[1024];
                while (true) {
                    int length = input.read(buffer);
                    if (length == -1) {
                        break;
                    }
                    output.write(buffer, 0, length);
                }
                input.close();
                output.close();
            } catch (Exception exception2) {
                exception2.getMessage();
            }
            // The Uri is parsed from the plain file path, so it carries no file scheme.
            AppConfig.outputUri = Uri.parse(String.valueOf(new File(activity.getFilesDir() + "/Music/" + "Temp.mp3")));

            // Whole seconds since the epoch, cast to int. For example, a stored mytime of 1000 and
            // a current 1090 give an adSecond of 90, which passes the check only if
            // adIntervalSeconds is 90 or less.
            int second = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            int adSecond = second - owner.activity.prefs.getInt2("mytime");

            if (AppConfig.adsEnabled && adSecond >= AppConfig.adIntervalSeconds) {
                InterstitialAd interstitialAd = AppConfig.interstitialAd;
                // The ad is shown only when it is loaded and the whole process is at least
                // STARTED, so it never appears while the app is in the background.
                if (interstitialAd != null && interstitialAd.isLoaded() && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    // shareAdPending is set before show() and cleared again in the callback.
                    AppConfig.shareAdPending = true;
                    AppConfig.interstitialAd.show();
                    // The listener is set after show(). On close it requests the next ad, stores
                    // the current second under mytime to restart the interval, and then opens the
                    // editor.
                    AppConfig.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AppConfig.loadInterstitialAd(owner.activity.getApplicationContext());
                            AppConfig.shareAdPending = false;
                            int currentSecond = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            owner.activity.prefs.putInt("mytime", currentSecond);

                            Intent intent = new Intent(owner.activity.getApplicationContext(), VideoMakerActivity.class);
                            intent.putExtra("VideoSize", owner.activity.aspectRatio);
                            owner.activity.startActivity(intent);
                            owner.activity.finish();
                        }
                    });
                    // Returning here leaves the editor launch to onAdClosed.
                    return;
                }
                // Without a usable interstitialAd, or with the app below STARTED, a load is
                // requested and the editor opens at once.
                AppConfig.loadInterstitialAd(owner.activity.getApplicationContext());
                AppConfig.shareAdPending = false;
                Intent intent = new Intent(owner.activity.getApplicationContext(), VideoMakerActivity.class);
                intent.putExtra("VideoSize", owner.activity.aspectRatio);
                owner.activity.startActivity(intent);
                owner.activity.finish();
                return;
            }

            // Reached when ads are off or the interval has not yet passed; the editor opens
            // without touching the ad.
            AppConfig.shareAdPending = false;
            Intent intent = new Intent(owner.activity.getApplicationContext(), VideoMakerActivity.class);
            intent.putExtra("VideoSize", owner.activity.aspectRatio);
            owner.activity.startActivity(intent);
            owner.activity.finish();
            return;
        }
    }

    public LaunchVideoTask(GalleryNewActivity.ImageExportTask owner) {
        this.owner = owner;
    }
}
