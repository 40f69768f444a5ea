/*
 * Stores the bitmap handed to onBitmapReady in slot 0 of the caller's array, so whoever holds that
 * array sees the result once the callback has run.
 */
package app.editor;

import android.graphics.Bitmap;

import app.photoedit.mosaic.BitmapCallback;
import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public class BitmapSlotCallbackTwo implements BitmapCallback {
   public final Bitmap[] bitmaps;

   public BitmapSlotCallbackTwo(EditImageActivity.SlotHolder slotHolder, Bitmap[] bitmaps) {
      this.bitmaps = bitmaps;
   }

   @Override public void onBitmapReady(Bitmap bitmap) {
      bitmaps[0] = bitmap;
   }
}
