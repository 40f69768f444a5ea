package app.ui;

import java.util.HashMap;
import java.util.Map;

import c.c.b.p.a_2;
import c.c.b.p.b_2;
import c.c.b.v.h_2;

import videomedia.rainyphotovideo.Utils.FrameStoreActivity;

public class FrameRequest extends h_2 {
    public final FrameStoreActivity activity;

    @Override
    public Map<String, String> s() {
        Map<String, String> headers = new HashMap<>();
        headers.put("appkey", "YOUR_FRAME_APP_KEY");
        headers.put("os", "android");
        headers.put("ver", "7.7");
        headers.put("device", "redmi");
        headers.put("category", activity.frameName);
        headers.put("ratio", "1:1");
        return headers;
    }

    public FrameRequest(FrameStoreActivity activity, int method, String url, b_2 listener, a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }
}
