/*
 * Volley error listener for VideoMakerActivity requests; it ignores the error, so this listener
 * changes nothing when a request fails.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class VideoMakerErrorListener implements Response.ErrorListener {
    public final VideoMakerActivity activity;

    @Override
    public void onErrorResponse(VolleyError volleyError) {


    }

    public VideoMakerErrorListener(VideoMakerActivity activity) {
        this.activity = activity;
    }
}
