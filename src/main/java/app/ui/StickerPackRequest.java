package app.ui;

import java.util.HashMap;
import java.util.Map;

import c.c.b.p.a_2;
import c.c.b.p.b_2;
import c.c.b.v.h_2;

import videomedia.rainyphotovideo.Utils.StickerPackActivity;

public class StickerPackRequest extends h_2 {

    public final StickerPackActivity activity;

    @Override
    public Map<String, String> s() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_STICKER_APP_KEY");
        params.put("os", "android");
        params.put("ver", "130");
        params.put("category", "all");
        return params;
    }

    public StickerPackRequest(StickerPackActivity activity, int method, String url, b_2 listener, a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }
}
