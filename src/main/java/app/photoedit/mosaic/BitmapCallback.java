/*
 * Single-method callback through which a produced Bitmap is handed to its caller.
 */
package app.photoedit.mosaic;

import android.graphics.Bitmap;

public abstract interface BitmapCallback
{
  public abstract void onBitmapReady(Bitmap bitmap);
}
