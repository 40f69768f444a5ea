/*
 * Volley string request that sends fixed app, OS, version and device values plus the caller's
 * category and ratio as form parameters. Volley calls getParams when it builds the request body.
 */
package app.editor;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class StickerRequest extends StringRequest {
   public final String category;
   public final String ratio;

   public StickerRequest(VideoListFragment videoListFragment, int method, String url,
                         Response.Listener<String> listener,
                         Response.ErrorListener errorListener,
                         String category, String ratio) {
      super(method, url, listener, errorListener);

      this.category = category;
      this.ratio = ratio;
   }

   @Override
   public Map<String, String> getParams() {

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
