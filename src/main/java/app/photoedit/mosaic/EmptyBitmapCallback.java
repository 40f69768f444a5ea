/*
 * BitmapCallback that discards whatever bitmap it is handed.
 */
package app.photoedit.mosaic;

import android.graphics.Bitmap;

public class EmptyBitmapCallback implements BitmapCallback {
    @Override
    public void onBitmapReady(Bitmap saveBitmap) {
        //empty
    }
}
