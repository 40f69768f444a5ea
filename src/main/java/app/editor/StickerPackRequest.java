/*
 * A Volley string request whose body is a fixed set of form parameters: an app key, the platform,
 * a version code and the category "all". The activity it holds is not read by the request.
 */
package app.editor;

import java.util.HashMap;
import java.util.Map;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public class StickerPackRequest extends com.android.volley.toolbox.StringRequest {
    public final EditImageActivity activity;

    public StickerPackRequest(
            EditImageActivity activity,
            int method,
            String url,
            com.android.volley.Response.Listener<String> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        super(method,
                url,
                listener,
                errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {

        // Volley reads getParams only when building the body of a POST or PUT request, so with GET
        // these values are not sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("os", "android");
        params.put("ver", "130");
        params.put("category", "all");
        return params;
    }
}
