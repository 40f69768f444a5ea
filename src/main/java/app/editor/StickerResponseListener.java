/*
 * Parses the frame list returned for one tab. Each entry of the "data" array becomes an ItemInfo
 * whose thumbnail and frame paths are prefixed with AppConfig.dataServiceUrl. Each item goes both
 * into the activity's static list for the fragment's tab and into the fragment's own frames list,
 * and then the fragment shows the list.
 */
package app.editor;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.AppConfig;
import app.ui.ItemInfo;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class StickerResponseListener implements Response.Listener<String> {
   public final VideoListFragment owner;

   public StickerResponseListener(VideoListFragment videoListFragment) {
      this.owner = videoListFragment;
   }

   @Override public void onResponse(String response) {
      String json = (String) response;
      try {
         JSONObject object = new JSONObject(json);
         JSONArray data_array = object.getJSONArray("data");
         // A missing field throws JSONException part way through; items parsed before it stay in
         // both lists, and showVideoList is not called.
         for (int i = 0; i < data_array.length(); i++) {
            JSONObject data_list = data_array.getJSONObject(i);
            ItemInfo s = new ItemInfo();
            s.label = data_list.getString("name");
            s.description = AppConfig.dataServiceUrl + data_list.getString("thumb");
            s.path = AppConfig.dataServiceUrl + data_list.getString("frame");

            // categoryData must already hold a list at owner.tabIndex, or this get throws.
            VideoMakerActivity.categoryData.get(owner.tabIndex).add(s);
            owner.frames.add(s);
         }
         owner.showVideoList();
         owner.ListVideo.setVisibility(View.VISIBLE);

      } catch (JSONException e) {
         e.getMessage();
      }
   }
}
