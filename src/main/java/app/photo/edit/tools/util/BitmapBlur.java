/*
 * Copies the bitmap's ARGB pixels into an int array and runs three rounds of a horizontal then a
 * vertical box blur over it. Each pass ping-pongs between pixels and tmp, so after every round the
 * result is back in pixels, and that array becomes a new ARGB_8888 bitmap. The source bitmap is
 * only read.
 */
package app.photo.edit.tools.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap in plain Java (no RenderScript): three box-blur passes over the pixels, which
 * come close to a Gaussian blur. The result has the source's size.
 */
public final class BitmapBlur {

    public static Bitmap blur(Bitmap source) {
        // The radius is a fortieth of the shorter side, with a floor of 2. A 1200 by 800 image
        // gets 20; a 60 by 60 image gives 1, raised to 2.
        int radius = Math.max(2, Math.min(source.getWidth(), source.getHeight()) / 40);
        return blur(source, radius);
    }

    public static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            // Each round blurs rows from pixels into tmp, then columns from tmp back into pixels.
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** One running-sum box blur along rows (horizontal) or columns, from src into dst. */
    public static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, length = horizontal ? w : h;
        // Rows are contiguous in the array, so a column is walked with a stride of w.
        int step = horizontal ? 1 : w;
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[start + clamp(i, length) * step];
                // >>> keeps alpha unsigned; >> would sign-extend a pixel whose alpha is 128 or
                // more.
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates, so each channel rounds down slightly on every pass.
                dst[start + i * step] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                int out = src[start + clamp(i - r, length) * step];
                int in = src[start + clamp(i + r + 1, length) * step];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                sb += (in & 0xff) - (out & 0xff);
            }
        }
    }

    public static int clamp(int i, int length) {
        // Samples outside the line repeat its first or last pixel, so the edges do not darken.
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
