package app.ui.promo;

import c.c.b.p;
import c.c.b.t;

import videomedia.rainyphotovideo.Utils.MoreApps.PlayStoreActivity;

public class AppListErrorListener implements p.a_2 {
    public final PlayStoreActivity activity;

    public AppListErrorListener(PlayStoreActivity playStoreActivity) {
        this.activity = playStoreActivity;
    }

    @Override
    public void a(t volleyError) {
    }
}
