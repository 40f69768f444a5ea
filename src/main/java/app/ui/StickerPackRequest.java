/*
 * Volley string request for the sticker pack list that sends fixed parameters asking for the all
 * category.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import videomedia.rainyphotovideo.Utils.StickerPackActivity;

public class StickerPackRequest extends StringRequest {

    public final StickerPackActivity activity;

    /**
     * As with any StringRequest, these values form the body only for POST and PUT; a GET sends
     * none of them.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_STICKER_APP_KEY");
        params.put("os", "android");
        params.put("ver", "130");
        params.put("category", "all");
        return params;
    }

    public StickerPackRequest(StickerPackActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {

        super(method, url, listener, errorListener);
        this.activity = activity;
    }
}
