package app.ui;

import c.l.d.m.a_2;
import c.l.d.m.b_2;
import c.l.d.m.r;

import videomedia.rainyphotovideo.Utils.HomeActivity;

/**
 * Copies the received value, converted to Boolean, into AppConfig.adsEnabled; the other callback
 * leaves the setting unchanged.
 */
public class HomeBooleanListener implements r {
    public final HomeActivity activity;

    public HomeBooleanListener(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(b_2 error) {

    }

    @Override
    public void b(a_2 dataSnapshot) {
        final Boolean val = c.l.d.m.v.y0.m.a_2.b(dataSnapshot.a.a.getValue(), Boolean.class);
        AppConfig.adsEnabled = val;
    }
}
