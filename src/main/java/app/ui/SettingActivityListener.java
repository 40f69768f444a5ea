package app.ui;

import android.view.View;

import c.k.a.a.a_2;

import videomedia.rainyphotovideo.Utils.SettingActivity;

/**
 * Update-check callback. Only a true flag marks an update and shows the tag.
 */
public class SettingActivityListener implements a_2.c_2 {
    public final SettingActivity activity;

    public SettingActivityListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(c.k.a.a.i.b_2 appInfo, Boolean availabeVersionCode) {
        String versionCodekey = "";
        versionCodekey += appInfo.b;
        String manifestVersionCode = "";
        manifestVersionCode += appInfo.d;
        String key = "";
        key += Boolean.toString(availabeVersionCode);
        // A null flag throws on unboxing.
        if (availabeVersionCode) {
            activity.updateAvailable = true;
            activity.updateTagCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void a(c.k.a.a.g.a_2 exception) {

    }
}
