/*
 * Reacts to an app-open ad's full-screen events for an AppOpenManager: showing sets the shared
 * static isShowingAd flag, and dismissal drops the held ad, clears the flag and loads the next ad.
 */
package app.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import videomedia.rainyphotovideo.Utils.AppOpenManager;

public class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenManager manager;

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenManager appOpenManager = manager;
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        // Loading right after dismissal gets the next ad ready.
        appOpenManager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Stays true until onAdDismissedFullScreenContent clears it.

        AppOpenManager.isShowingAd = true;
    }

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }
}
