package app.editor;

/**
 * A failed request hides the fragment's loading card; the tab stays empty.
 */
public class StickerErrorListener implements com.android.volley.Response.ErrorListener {
   public final VideoListFragment owner;

   public StickerErrorListener(VideoListFragment videoListFragment) {
      this.owner = videoListFragment;
   }

   @Override
   public void onErrorResponse(com.android.volley.VolleyError error) {
      owner.card.setVisibility(android.view.View.GONE);


   }
}
