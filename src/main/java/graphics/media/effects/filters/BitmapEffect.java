/*
 * Returns a blurred copy the size of the input: it shrinks the input to a quarter, blurs it with
 * BitmapBlur and scales it back up.
 */
package graphics.media.effects.filters;

import android.content.Context;
import android.graphics.Bitmap;

import app.photo.edit.tools.util.BitmapBlur;

/**
 * The background effect of the letterbox canvases: a strong blur of the photo, same size.
 */
public class BitmapEffect {
    public final Context context;

    public BitmapEffect(Context context) {
        this.context = context;
    }

    public Bitmap apply(Bitmap source) {
        // Blurred at a quarter size and scaled back: the same look for far less work on large
        // canvases.
        int w = Math.max(1, source.getWidth() / 4), h = Math.max(1, source.getHeight() / 4);
        // For a 1080 x 1920 source this gives 270 x 480 and radius max(2, 270 / 20) = 13; tiny
        // sources still get a radius of at least 2.
        Bitmap small = BitmapBlur.blur(Bitmap.createScaledBitmap(source, w, h, true), Math.max(2, Math.min(w, h) / 20));
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
