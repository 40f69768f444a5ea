/*
 * A Volley error listener tied to the editor activity that ignores every error, so a failed
 * request leaves the screen unchanged.
 */
package app.editor;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public class StickerErrorListener2 implements com.android.volley.Response.ErrorListener {
    public final EditImageActivity activity;

    public StickerErrorListener2(EditImageActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

    }
}
