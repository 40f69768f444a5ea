/*
 * Receives the app-updater check result for the settings activity. When an update is reported
 * available, it sets the activity's update flag and shows its update tag card.
 */
package app.ui;

import android.view.View;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

import videomedia.rainyphotovideo.Utils.SettingActivity;

public class SettingActivityListener implements AppUpdaterUtils.UpdateListener {
    public final SettingActivity activity;

    public SettingActivityListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Update update, Boolean availabeVersionCode) {
        String versionCodekey = "";
        versionCodekey += update.getLatestVersionCode();
        String manifestVersionCode = "";
        manifestVersionCode += update.getUrlToDownload();
        String key = "";
        key += Boolean.toString(availabeVersionCode);
        // The Boolean is unboxed here, so a null flag throws NullPointerException instead of being
        // treated as false.
        if (availabeVersionCode) {
            activity.updateAvailable = true;
            activity.updateTagCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailed(AppUpdaterError exception) {


    }
}
