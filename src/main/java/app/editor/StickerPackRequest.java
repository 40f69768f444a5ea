package app.editor;

import java.util.HashMap;
import java.util.Map;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

/**
 * Pack list request with the given method and URL that sends fixed form parameters.
 */
public class StickerPackRequest extends c.c.b.v.h_2 {
    public final EditImageActivity activity;

    public StickerPackRequest(
            EditImageActivity activity,
            int method,
            String url,
            c.c.b.p.b_2 listener,
            c.c.b.p.a_2 errorListener) {
        super(method,
                url,
                listener,
                errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> s() {
        // The same four parameters go with every call, and none of them depends on the activity.
        HashMap<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("os", "android");
        params.put("ver", "130");
        params.put("category", "all");
        return params;
    }
}
