/*
 * Volley string request for the frame store that sends fixed form parameters plus the activity's
 * frameName as the category.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import videomedia.rainyphotovideo.Utils.FrameStoreActivity;

public class FrameRequest extends StringRequest {
    public final FrameStoreActivity activity;

    /**
     * Volley sends getParams as the form body only for POST and PUT requests, so a GET sends none
     * of these values.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> headers = new HashMap<>();
        headers.put("appkey", "YOUR_FRAME_APP_KEY");
        headers.put("os", "android");
        headers.put("ver", "7.7");
        headers.put("device", "redmi");
        headers.put("category", activity.frameName);
        headers.put("ratio", "1:1");
        return headers;
    }

    public FrameRequest(FrameStoreActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {

        super(method, url, listener, errorListener);
        this.activity = activity;
    }
}
