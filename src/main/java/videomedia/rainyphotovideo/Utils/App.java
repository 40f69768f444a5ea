package videomedia.rainyphotovideo.Utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import b.r.a_2;
import b.r.b_2;

import c.l.b.b.a.e_2;
import c.l.b.b.a.f_2;
import c.l.b.b.a.h_2;

import app.ui.AppConfig;

public class App extends b_2 {

    public static App instance;

    public static void loadBannerAd(Context context, RelativeLayout layout) {

        AppConfig.nativeAd = new h_2(context);
        AppConfig.nativeAd.setAdUnitId(AppConfig.appOpenAdUnitId);
        layout.addView(AppConfig.nativeAd);
        e_2.a_2 requestBuilder = new e_2.a_2();
        e_2 adRequest = new e_2(requestBuilder);
        // The int cast truncates the width passed to f_2.a; for example, pendingIndex 1080 with
        // density 2.75 gives 392.
        f_2.a(context, (int) (AppConfig.pendingIndex / AppConfig.density));
        AppConfig.nativeAd.setAdSize(f_2.g);
        AppConfig.nativeAd.a(adRequest);
    }


    public static void showBannerAd(RelativeLayout layout) {
        // Detach from the old parent first, since addView throws when the view already has one.
        if (AppConfig.nativeAd.getParent() != null) {
            ((ViewGroup) AppConfig.nativeAd.getParent()).removeView(AppConfig.nativeAd);
        }
        layout.addView(AppConfig.nativeAd);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the manager is built, so the static instance already points here when the
        // manager registers its callbacks.
        instance = this;

        a_2.f(getApplicationContext());

        //only show open ad when shareAdPending false
        AppOpenManager appOpenManager = new AppOpenManager(instance, true);
    }
}
