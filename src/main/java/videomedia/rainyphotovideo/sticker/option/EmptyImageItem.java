/*
 * ImageItem with no image: both getters return null, and the string argument is ignored.
 */
package videomedia.rainyphotovideo.sticker.option;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class EmptyImageItem implements ImageItem {

    public EmptyImageItem(String str) {}

    @Override
    public Drawable getDrawable() {
        return null;
    }
    @Override
    public Bitmap getBitmap2() {
        return null;
    }
}
