/*
 * Shows an app open ad whenever the process comes to the foreground. The constructor registers
 * this object for every activity's lifecycle callbacks, which keep currentActivity set to the
 * activity that last started or resumed. It also observes the process lifecycle, whose ON_START
 * runs onStart. onStart shows the held ad in currentActivity unless AppConfig.shareAdPending is
 * set; when no ad is held or isShowingAd is true, it starts a load instead.
 */
package videomedia.rainyphotovideo.Utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import app.ui.AppOpenAdCallback;
import app.ui.AppConfig;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Static, so it can be read and set from outside this instance; onStart only reads it.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final App app;
    public Activity currentActivity;
    public AppOpenAd appOpenAd = null;

    public AppOpenManager(App app, boolean isSplashAd) {
        this.app = app;
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {

        // Only one ad is held at a time, so while one is cached no second request starts.
        if (appOpenAd != null) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // The ad is kept for the next ON_START; a failed load leaves appOpenAd
                        // null, so the next ON_START requests again.
                        appOpenAd = ad;
                        new Date().getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }
                };
        AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        // The load is asynchronous and reports only through loadCallback; it uses
        // AppConfig.rewardAdUnitId and portrait orientation.
        AppOpenAd.load(this.app, AppConfig.rewardAdUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // When an ad is held but shareAdPending is true, this neither shows nor loads anything.
        if (!isShowingAd && appOpenAd != null) {

            if (!AppConfig.shareAdPending) {

                AppOpenAdCallback fullScreenContentCallback = new AppOpenAdCallback(this);

                // currentActivity is the activity that last started or resumed, or null once any
                // activity has been destroyed.
                appOpenAd.show(currentActivity, fullScreenContentCallback);

            }
        } else {
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared on every destroy, even when the destroyed activity is not the one stored.
        currentActivity = null;
    }
}
