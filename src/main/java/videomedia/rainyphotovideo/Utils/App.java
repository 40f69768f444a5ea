/*
 * Sets up the application object and holds shared banner ad helpers. onCreate stores the instance
 * in a static field, installs multidex and creates an AppOpenManager, which registers itself for
 * activity and process lifecycle callbacks. loadBannerAd creates a new adaptive banner, keeps it
 * in AppConfig.nativeAd and attaches it to a layout. showBannerAd moves that same view into
 * another layout, so it needs loadBannerAd to have run first.
 */
package videomedia.rainyphotovideo.Utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ui.AppConfig;

public class App extends MultiDexApplication {

    public static App instance;

    public static void loadBannerAd(Context context, RelativeLayout layout) {

        AppConfig.nativeAd = new AdView(context);
        AppConfig.nativeAd.setAdUnitId(AppConfig.bannerAdUnitId);
        layout.addView(AppConfig.nativeAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The width passed for the adaptive size is AppConfig.pendingIndex divided by
        // AppConfig.density, cut to an int; for example 1080 / 2.75 = 392.7 gives 392.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (AppConfig.pendingIndex / AppConfig.density));
        AppConfig.nativeAd.setAdSize(adSize);
        AppConfig.nativeAd.loadAd(adRequest);
    }


    public static void showBannerAd(RelativeLayout layout) {
        // A view can have only one parent, and addView on a view that still has one throws, so the
        // banner is detached from its old container first.
        if (AppConfig.nativeAd.getParent() != null) {
            ((ViewGroup) AppConfig.nativeAd.getParent()).removeView(AppConfig.nativeAd);
        }
        layout.addView(AppConfig.nativeAd);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        MultiDex.install(getApplicationContext());


        //only show open ad when shareAdPending false
        AppOpenManager appOpenManager = new AppOpenManager(instance, true);
    }
}
