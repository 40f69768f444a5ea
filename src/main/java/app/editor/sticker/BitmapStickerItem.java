/*
 * A sticker that draws a Drawable with its bounds fixed to the drawable's intrinsic size, at the
 * sticker's current alpha.
 */
package app.editor.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A picture sticker.
 */
public class BitmapStickerItem extends StickerItem {
    public Drawable drawable;

    public BitmapStickerItem(Drawable drawable) {
        this.drawable = drawable;
        // The bounds are set once here, so the drawable always draws at the size the sticker
        // reports.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public int getWidth() {
        // getIntrinsicWidth is -1 for a drawable with no intrinsic size, so the floor of 1 keeps
        // the width positive for scaling and hit tests.
        return Math.max(1, drawable.getIntrinsicWidth());
    }

    @Override
    public int getHeight() {
        return Math.max(1, drawable.getIntrinsicHeight());
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Alpha is reapplied on every draw because setAlpha on the sticker only changes the field.
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }
}
