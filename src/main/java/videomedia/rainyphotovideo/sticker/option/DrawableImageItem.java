/*
 * ImageItem backed by a Drawable, with its Bitmap taken once at construction and returned as is
 * afterwards.
 */
package videomedia.rainyphotovideo.sticker.option;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DrawableImageItem implements ImageItem {
    public Drawable drawable;
    public Bitmap bitmap;

    public DrawableImageItem(Drawable drawable) {
        this.drawable = drawable;
        // The cast means any Drawable that is not a BitmapDrawable throws ClassCastException here.
        this.bitmap = ((BitmapDrawable) drawable).getBitmap();
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }
    @Override
    public Bitmap getBitmap2() {
        return this.bitmap;
    }

}
