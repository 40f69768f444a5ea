package videomedia.rainyphotovideo.Utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import b.p.e_2;
import b.p.h_2;
import b.p.q;
import b.p.r;
import b.w.u;

import c.l.b.b.a.n;
import c.l.b.b.a.u.a_2;
import c.l.b.b.f.a.bh2;
import c.l.b.b.f.a.bl2;
import c.l.b.b.f.a.dh2;
import c.l.b.b.f.a.dl2;
import c.l.b.b.f.a.il2;
import c.l.b.b.f.a.io2;
import c.l.b.b.f.a.lo2;
import c.l.b.b.f.a.mh2;
import c.l.b.b.f.a.ml2;
import c.l.b.b.f.a.pm2;
import c.l.b.b.f.a.sl2;
import c.l.b.b.f.a.wa;
import c.l.b.b.f.a.yl2;

import java.util.Date;
import java.util.Objects;

import app.ui.AppOpenAdCallback;
import app.ui.AppConfig;

public class AppOpenManager implements h_2, Application.ActivityLifecycleCallbacks {

    public static boolean isShowingAd = false;
    public a_2.a_3 loadCallback;
    public final App app;
    public Activity currentActivity;
    public a_2 appOpenAd = null;

    public AppOpenManager(App app, boolean isSplashAd) {
        this.app = app;
        this.app.registerActivityLifecycleCallbacks(this);
        r.k.h.a(this);
    }

    /**
     * Returns while an ad is held. appOpenAd is set only in the load callback, so it stays null
     * until a load succeeds.
     */
    public void loadAd() {

        if (appOpenAd != null) {
            return;
        }

        loadCallback =
                new a_2.a_3() {

                    @Override
                    public void b(a_2 ad) {
                        appOpenAd = ad;
                        new Date().getTime();
                    }

                    @Override
                    public void a(n loadAdError) {

                    }
                };
        lo2 requestBuilder = new lo2();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        io2 request = new io2(requestBuilder);
        u.m(this.app, "Context cannot be null.");
        u.m(AppConfig.rewardAdUnitId, "adUnitId cannot be null.");
        wa adapterFactory = new wa();
        try {
            dl2 adSize = dl2.g();
            ml2 adClient = yl2.j.b;
            Objects.requireNonNull(adClient);
            pm2 adManager = (pm2) new sl2(adClient, this.app, adSize, AppConfig.rewardAdUnitId, adapterFactory).b(this.app, false);
            adManager.x4(new il2(1));
            adManager.V1(new bh2(loadCallback));
            adManager.f1(bl2.a(this.app, request));
        } catch (RemoteException e) {
            c.l.b.b.c.p.h_2.t3("#007 Could not call remote method.", e);
        }
    }

    @q(e_2.a_2.ON_START)
    public void onStart() {
        // Shows only when no ad is on screen and one is loaded. Otherwise it calls loadAd, which
        // returns at once if an ad is already held.
        if (!isShowingAd && appOpenAd != null) {

            // shareAdPending is true while CreatedVideoActivity shows its interstitial. In that
            // case nothing is shown here and no load starts.
            if (!AppConfig.shareAdPending) {

                AppOpenAdCallback fullScreenContentCallback = new AppOpenAdCallback(this);

                mh2 ad = (mh2) appOpenAd;
                Objects.requireNonNull(ad);
                try {
                    // currentActivity is the activity that started or resumed last, and it is null
                    // after any activity is destroyed.
                    ad.a.r4(new c.l.b.b.d.b_2<>(currentActivity), new dh2(fullScreenContentCallback));
                } catch (RemoteException e) {
                    c.l.b.b.c.p.h_2.t3("#007 Could not call remote method.", e);
                }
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
        // Cleared on any destroy, not only when the tracked activity is destroyed.
        currentActivity = null;
    }
}
