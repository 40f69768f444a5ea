// Stand-in for the update-check library's com.github.javiersantos.appupdater.AppUpdaterUtils. No store is asked:
// start() reports the installed version (PackageManager versionName/versionCode) as the latest, so the listener
// always hears "no update" (onSuccess(update, false)) on the main looper.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

public class AppUpdaterUtils {
    private final Context context;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        final UpdateListener target = listener;
        if (target == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            final Update update = new Update(info.versionName, info.versionCode, null);
            main.post(() -> target.onSuccess(update, false));
        } catch (PackageManager.NameNotFoundException e) {
            // UPDATE_VARIES_BY_DEVICE is used here only when the installed version can't be read.
            // The library reports it when the store lists the version as varying with device.
            main.post(() -> target.onFailed(AppUpdaterError.UPDATE_VARIES_BY_DEVICE));
        }
    }

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }
}
