/*
 * Volley string request for VideoMakerActivity that sends fixed key, device, OS and version
 * parameters plus an empty showcat value.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class VideoMakerRequest extends StringRequest {
    public final VideoMakerActivity activity;

    /**
     * As with other StringRequests, these pairs form the body only for POST and PUT; each call
     * builds a new map.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> headers = new HashMap<>();
        headers.put("appkey", "YOUR_FRAME_APP_KEY");
        headers.put("device", "redmi");
        headers.put("os", "android");
        headers.put("ver", "7.7");
        headers.put("showcat", "");
        return headers;
    }

    public VideoMakerRequest(VideoMakerActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {

        super(method, url, listener, errorListener);
        this.activity = activity;
    }


}
