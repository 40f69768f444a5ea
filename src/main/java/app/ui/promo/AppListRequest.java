/*
 * A Volley StringRequest for the promoted-app list that attaches two form parameters to the
 * request: an app key and a device value.
 */
package app.ui.promo;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import videomedia.rainyphotovideo.Utils.MoreApps.PlayStoreActivity;

public class AppListRequest extends StringRequest {
    public final PlayStoreActivity activity;

    public AppListRequest(PlayStoreActivity playStoreActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = playStoreActivity;
    }

    @Override
    public Map<String, String> getParams() {

        // Volley sends these parameters only with methods that carry a body, such as POST. With
        // GET they are not sent.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("appkey", "YOUR_APP_KEY");
        hashMap.put("device", "0");
        return hashMap;
    }
}
