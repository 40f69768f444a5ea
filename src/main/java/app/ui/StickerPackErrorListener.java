/*
 * Receives Volley errors for the sticker pack request and does nothing with them, so a failed
 * request leaves the pack list as it was.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import videomedia.rainyphotovideo.Utils.StickerPackActivity;

public class StickerPackErrorListener implements Response.ErrorListener {
    public final StickerPackActivity activity;

    public StickerPackErrorListener(StickerPackActivity stickerPackActivity) {
        this.activity = stickerPackActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
