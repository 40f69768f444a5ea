/*
 * Parses a JSON response holding a "category" array. Each cat_name is appended to the activity's
 * shared tabTitles list, with a matching empty list added to categoryData, and then the activity
 * is asked to build its tabs.
 */
package app.ui;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class CategoryLoadCallback implements Response.Listener {
    public final VideoMakerActivity activity;

    public CategoryLoadCallback(VideoMakerActivity videoMakerActivity) {
        this.activity = videoMakerActivity;
    }

    @Override
    public void onResponse(Object obj) {
        String str = (String) obj;
        // categoryData is replaced on every response, while tabTitles is appended to and not
        // cleared.
        VideoMakerActivity.categoryData = new ArrayList<>(VideoMakerActivity.tabTitles.size());
        try {
            JSONArray jsonArray = new JSONObject(str).getJSONArray("category");
            for (int i = 0; i < jsonArray.length(); i++) {
                VideoMakerActivity.tabTitles.add(jsonArray.getJSONObject(i).getString("cat_name"));
                VideoMakerActivity.categoryData.add(new ArrayList<>());
            }
            this.activity.setupTabs();
        } catch (JSONException e) {
            // A parse failure skips setupTabs, so no tabs are built for that response.
            e.getMessage();
        }
    }
}
