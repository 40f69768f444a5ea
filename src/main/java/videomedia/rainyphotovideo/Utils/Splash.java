/*
 * Shows the splash layout while the first interstitial loads, and records screen sizes into
 * AppConfig for later layouts. onCreate initializes the ads SDK, starts loading the shared
 * interstitial, and loads this screen's own interstitial. It then starts a 10-second timer that
 * moves to HomeActivity. The ad listener set on each tick can take over that move by showing the
 * ad, or moves on at once if the load fails. The adDismissed flag tells onFinish whether the ad
 * path has already taken over.
 */
package videomedia.rainyphotovideo.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ui.AppConfig;

import videomedia.rainyphotovideo.R;

public class Splash extends Activity {
    /**
     * Becomes true once the ad is shown or has failed to load. onFinish reads it to avoid starting
     * HomeActivity a second time.
     */
    public boolean adDismissed = false;
    public float adHeight;
    public InterstitialAd interstitialAd;
    public CountDownTimer splashTimer;

    public Splash() {
        // Runs for 10 seconds and ticks once a second. Each tick sets a fresh but identical
        // listener on the interstitial, so the last one set handles the load result.
        this.splashTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                Splash.this.interstitialAd.setAdListener(new AdListener() {
                    public final void onAdLoaded() {
                        // Once set, onFinish no longer starts HomeActivity. Leaving then depends
                        // on q() or t().
                        // Only show the ad while the app is in the foreground.
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            Splash.this.adDismissed = true;
                            AppConfig.shareAdPending = true;
                            Splash.this.interstitialAd.show();
                        }
                    }

                    public final void onAdClosed() {
                        // The timer is cancelled so its onFinish cannot start HomeActivity again
                        // after the ad closes.
                        Splash.this.splashTimer.cancel();
                        AppConfig.shareAdPending = false;
                        Splash.this.startActivity(new Intent(Splash.this.getApplicationContext(), HomeActivity.class));
                    }

                    public final void onAdFailedToLoad(LoadAdError adError) {
                        // A failed load skips the rest of the wait and goes to HomeActivity at
                        // once.
                        Splash.this.adDismissed = true;
                        Splash.this.splashTimer.cancel();
                        AppConfig.shareAdPending = false;
                        Splash.this.startActivity(new Intent(Splash.this.getApplicationContext(), HomeActivity.class));
                    }
                });
            }

            public void onFinish() {
                Splash.this.splashTimer.cancel();
                if (!Splash.this.adDismissed) {
                    // An ad that loads or fails after this no longer leads anywhere.
                    Splash.this.interstitialAd.setAdListener(null);
                    AppConfig.shareAdPending = false;
                    Splash.this.startActivity(new Intent(Splash.this.getApplicationContext(), HomeActivity.class));
                }
            }
        };
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_splash_screen);
        getApplicationContext();
        OnInitializationCompleteListener initListener = new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        };
        // Mobile ads SDK initialization.
        MobileAds.initialize(this, initListener);
        // Starts the shared interstitial that ShareActivity.onBackPressed later shows. It is
        // separate from this screen's own ad below.
        AppConfig.loadInterstitialAd(getApplicationContext());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // These AppConfig values are shared with other screens. ShareActivity compares colorIndex,
        // the height in pixels, with scaledDensity to choose its layout.
        AppConfig.pendingIndex = displayMetrics.widthPixels;
        AppConfig.density = displayMetrics.density;
        AppConfig.colorIndex = displayMetrics.heightPixels;
        // For example, with density 3.0 and a height of 2160px, scaledDensity is 1980, adHeight is
        // 1209 and adLoadCount is 951.
        AppConfig.scaledDensity = 660.0f * getApplicationContext().getResources().getDisplayMetrics().density;
        this.adHeight = 403.0f * getApplicationContext().getResources().getDisplayMetrics().density;
        AppConfig.adLoadCount = (int) (AppConfig.colorIndex - this.adHeight);
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
        this.interstitialAd.loadAd(new AdRequest.Builder().build());

        // The timer starts last, after the interstitial it attaches listeners to has been created.
        this.splashTimer.start();
    }

    // Back is ignored on the splash screen.
    public void onBackPressed() {
    }
}
