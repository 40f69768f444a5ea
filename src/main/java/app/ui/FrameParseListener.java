/*
 * Turns the frame store's JSON reply into ItemInfo entries on the FrameStoreActivity, then builds
 * the adapter and shows the list. The reply must have a top-level data array whose objects carry
 * name, thumb and frame strings.
 */
package app.ui;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import videomedia.rainyphotovideo.Utils.FrameStoreActivity;

public class FrameParseListener implements Response.Listener<String> {

    public final FrameStoreActivity activity;

    @Override
    public void onResponse(String response) {
        String body = (String) response;
        try {
            JSONObject jsonObject = new JSONObject(body);
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            // Items are appended, so a repeated response adds duplicates to the activity's list.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                ItemInfo item = new ItemInfo();
                item.label = obj.getString("name");
                // thumb and frame are relative paths joined onto AppConfig.dataServiceUrl.
                item.description = AppConfig.dataServiceUrl + obj.getString("thumb");
                item.path = AppConfig.dataServiceUrl + obj.getString("frame");

                activity.items.add(item);

            }
            activity.setupAdapter();
            activity.recyclerView.setVisibility(View.VISIBLE);

        } catch (JSONException e) {

            e.getMessage();
        }

    }

    public FrameParseListener(FrameStoreActivity activity) {
        this.activity = activity;
    }
}
