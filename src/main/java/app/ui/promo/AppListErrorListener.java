/*
 * Receives Volley errors for the app-list request. Its handler takes no action, so after a failure
 * PlayStoreActivity.onAppsLoaded is not reached from here.
 */
package app.ui.promo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import videomedia.rainyphotovideo.Utils.MoreApps.PlayStoreActivity;

public class AppListErrorListener implements Response.ErrorListener {
    public final PlayStoreActivity activity;

    public AppListErrorListener(PlayStoreActivity playStoreActivity) {
        this.activity = playStoreActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
