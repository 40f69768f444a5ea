/*
 * Runs one update check. Each execute builds a new AppUpdaterUtils, attaches the current listener
 * and starts it, so listener must be assigned before execute to receive the result.
 */
package app.update;

import android.content.Context;

import com.github.javiersantos.appupdater.AppUpdaterUtils;

/**
 * Asks the update library, in the background, whether a newer version is published and reports the
 * answer to listener (set before execute()).
 */
public class VersionCheckTask {
    public final Context context;
    public AppUpdaterUtils.UpdateListener listener;

    public VersionCheckTask(Context context) {
        this.context = context;
    }

    public void execute() {
        AppUpdaterUtils appUpdater = new AppUpdaterUtils(context);
        appUpdater.withListener(listener);
        appUpdater.start();
    }
}
