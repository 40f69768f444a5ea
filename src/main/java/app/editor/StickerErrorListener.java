package app.editor;

/**
 * Failed requests are ignored; no UI changes and the fragment argument is not stored.
 */
public class StickerErrorListener implements com.android.volley.Response.ErrorListener {

   public StickerErrorListener(VideoListFragment videoListFragment) {
   }

   @Override
   public void onErrorResponse(com.android.volley.VolleyError error) {


   }
}
