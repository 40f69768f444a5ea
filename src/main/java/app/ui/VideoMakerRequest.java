package app.ui;

import java.util.HashMap;
import java.util.Map;

import c.c.b.p.a_2;
import c.c.b.p.b_2;
import c.c.b.v.h_2;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class VideoMakerRequest extends h_2 {
    public final VideoMakerActivity activity;

    @Override
    public Map<String, String> s() {
        Map<String, String> headers = new HashMap<>();
        headers.put("appkey", "YOUR_FRAME_APP_KEY");
        headers.put("device", "redmi");
        headers.put("os", "android");
        headers.put("ver", "7.7");
        headers.put("showcat", "");
        return headers;
    }

    public VideoMakerRequest(VideoMakerActivity activity, int method, String url, b_2 listener, a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }


}
