/*
 * When a frame store request fails, hides the activity's loading bar and nothing more; the list
 * and its items stay as they were.
 */
package app.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import videomedia.rainyphotovideo.Utils.FrameStoreActivity;

public class FrameStoreErrorListener implements Response.ErrorListener {

    public final FrameStoreActivity activity;

    @Override
    public void onErrorResponse(VolleyError error) {
        // The request is over: the spinner stops.
        activity.loadingBar.setVisibility(View.GONE);

    }

    public FrameStoreErrorListener(FrameStoreActivity activity) {
        this.activity = activity;
    }
}
