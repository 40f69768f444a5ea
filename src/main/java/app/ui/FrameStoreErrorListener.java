package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import videomedia.rainyphotovideo.Utils.FrameStoreActivity;

public class FrameStoreErrorListener implements Response.ErrorListener {

    public final FrameStoreActivity activity;

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    public FrameStoreErrorListener(FrameStoreActivity activity) {
        this.activity = activity;
    }
}
