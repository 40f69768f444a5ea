package app.editor;

import java.util.HashMap;
import java.util.Map;

public class StickerRequest extends c.c.b.v.h_2 {
   public final String category;
   public final String ratio;

   public StickerRequest(VideoListFragment videoListFragment, int method, String url,
                         c.c.b.p.b_2 listener,
                         c.c.b.p.a_2 errorListener,
                         String category, String ratio) {
      super(method, url, listener, errorListener);

      this.category = category;
      this.ratio = ratio;
   }

   /**
    * Form parameters sent with each request; only category and ratio vary, taken from the
    * constructor.
    */
   @Override
   public Map<String, String> s() {
      Map<String, String> params = new HashMap<>();
      params.put("appkey", "YOUR_APP_KEY");
      params.put("os", "android");
      params.put("ver", "7.7");

      params.put("device", "redmi");
      params.put("category", category);
      params.put("ratio", ratio);
      return params;
   }
}
