/*
 * Source of a background choice, both as a Drawable for display and as a Bitmap; an implementation
 * may return null from both.
 */
package videomedia.rainyphotovideo.sticker.option;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ImageItem {
    Drawable getDrawable();
    Bitmap getBitmap2();
}
