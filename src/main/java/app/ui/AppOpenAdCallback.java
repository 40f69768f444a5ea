package app.ui;

import c.l.b.b.a.a_2;
import c.l.b.b.a.l_2;

import videomedia.rainyphotovideo.Utils.AppOpenManager;

public class AppOpenAdCallback extends l_2 {

    public final AppOpenManager manager;

    @Override
    public void a() {
        AppOpenManager appOpenManager = manager;
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.loadAd();
    }

    @Override
    public void b(a_2 error) {
    }

    @Override
    public void c() {
        // Stays true until a() clears it.
        AppOpenManager.isShowingAd = true;
    }

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }
}
