/*
 * Parses the app-list response into AppInfo entries. The response is a JSON object whose data
 * array holds one object per app, and each entry is appended to the static
 * AppConfig.stickerCategories. It then tells PlayStoreActivity the list is ready. A JSONException
 * ends parsing silently, keeps the entries added so far and skips the loaded callback.
 */
package app.ui.promo;

import android.content.Context;

import com.android.volley.Response;

import app.ui.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import videomedia.rainyphotovideo.Utils.MoreApps.PlayStoreActivity;

public class AppListResponseListener implements Response.Listener<String> {
    public final PlayStoreActivity activity;
    public final Context context;

    public AppListResponseListener(PlayStoreActivity playStoreActivity, Context context2) {
        this.activity = playStoreActivity;
        this.context = context2;
    }

    @Override
    public void onResponse(String response) {

        String str = (String) response;
        try {
            JSONArray jSONArray = new JSONObject(str).getJSONArray("data");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                AppInfo appInfo = new AppInfo();
                appInfo.packageName = jSONObject.getString("package_name");
                appInfo.appLink = jSONObject.getString("app_link");
                // The value is thrown away, but getString throws when the key is missing, so every
                // entry must still carry it or parsing stops at that entry.
                jSONObject.getString("native_banner");
                appInfo.nativeIcon = jSONObject.getString("native_icon");
                appInfo.nativeTitle = jSONObject.getString("native_title");
                appInfo.nativeDesc = jSONObject.getString("native_desc");
                // Leave out this app itself
                if (!this.context.getPackageName().equals(appInfo.packageName)) {
                    // Entries are appended to the shared static list, which is not cleared here.
                    AppConfig.stickerCategories.add(appInfo);
                }
            }
            // Reached only after every entry has parsed, so the activity sees the complete list.
            PlayStoreActivity.onAppsLoaded(this.activity);
        } catch (JSONException unused) {
        }
    }
}
