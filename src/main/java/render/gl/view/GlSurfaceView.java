/*
 * Shows a bitmap fitted to the view through a paint whose ColorMatrixColorFilter is rebuilt from
 * filterConfig and filterIntensity whenever either changes. buildMatrix does the parsing and
 * mixing, and updatePaint applies its matrix to the on-screen paint. applyConfig bakes the same
 * matrix into a new bitmap at full resolution, so the saved result matches the preview.
 */
package render.gl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the photo with a filter given as a config string. It stands in for a GL filter surface
 * (not rebuilt here): the colour operations of the config are applied with a ColorMatrix.
 * A config is a list of "@adjust NAME VALUE..." steps, applied in order, for example
 * "@adjust brightness 0.2 @adjust saturation 0". Known names: brightness (-1..1, added to each
 * channel), contrast (factor), saturation (factor, 0 is grey), exposure (stops), hue (degrees),
 * whitebalance (temperature -1..1). The intensity mixes the original (0) and the full filter (1).
 */
public class GlSurfaceView extends View {
    public Bitmap bitmap;
    public String filterConfig = "";
    public float filterIntensity = 1f;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final RectF imageRect = new RectF();

    /** Has no methods; a holder of a view and its bitmap callback is passed as one. */
    public interface ReadyCallback {
    }

    public GlSurfaceView(Context context) {
        super(context);
    }

    public GlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        requestLayout();
        invalidate();
    }

    public void setFilterWithConfig(String config) {
        // Resets intensity to 1, so a caller wanting a weaker filter must call setFilterIntensity
        // after this, not before.
        this.filterConfig = config == null ? "" : config;
        this.filterIntensity = 1f;
        updatePaint();
    }

    public void setFilterIntensity(float intensity) {
        this.filterIntensity = intensity;
        updatePaint();
    }

    public void updatePaint() {
        paint.setColorFilter(new ColorMatrixColorFilter(buildMatrix(filterConfig, filterIntensity)));
        invalidate();
    }

    /** The photo with the current filter, at the photo's own size. */
    public Bitmap getResultBitmap() {
        if (bitmap == null) {
            return null;
        }
        return applyConfig(bitmap, filterConfig, filterIntensity);
    }

    public static Bitmap applyConfig(Bitmap source, String config, float intensity) {
        // A new ARGB_8888 bitmap of the source's size; the source is only read.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
        p.setColorFilter(new ColorMatrixColorFilter(buildMatrix(config, intensity)));
        new Canvas(result).drawBitmap(source, 0, 0, p);
        return result;
    }

    public static ColorMatrix buildMatrix(String config, float intensity) {
        ColorMatrix matrix = new ColorMatrix();
        // Scans the tokens for "@adjust" followed by a name and one value. A trailing step that
        // lacks them is ignored, and a value that is not a number throws NumberFormatException.
        String[] tokens = config == null ? new String[0] : config.trim().split("\\s+");
        for (int i = 0; i < tokens.length; i++) {
            if (!tokens[i].equals("@adjust") || i + 2 >= tokens.length) {
                continue;
            }
            String name = tokens[i + 1];
            float v = Float.parseFloat(tokens[i + 2]);
            ColorMatrix step = new ColorMatrix();
            switch (name) {
                case "brightness": {
                    // The value is scaled to 0..255 and added to each channel, so 0.2 adds 51.
                    float t = v * 255f;
                    step.set(new float[]{1, 0, 0, 0, t, 0, 1, 0, 0, t, 0, 0, 1, 0, t, 0, 0, 0, 1, 0});
                    break;
                }
                case "contrast": {
                    // Scales around mid-grey: with v = 2, t = -128, so 128 stays 128 and 200
                    // becomes 272, clamped to 255.
                    float t = 128f * (1f - v);
                    step.set(new float[]{v, 0, 0, 0, t, 0, v, 0, 0, t, 0, 0, v, 0, t, 0, 0, 0, 1, 0});
                    break;
                }
                case "saturation":
                    step.setSaturation(v);
                    break;
                case "exposure": {
                    // One stop per unit: v = 1 doubles each channel and v = -1 halves it.
                    float s = (float) Math.pow(2, v);
                    step.setScale(s, s, s, 1f);
                    break;
                }
                case "hue": {
                    // Rotation about the grey axis, keeping luminance.
                    float c = (float) Math.cos(Math.toRadians(v)), s = (float) Math.sin(Math.toRadians(v));
                    float r = 0.213f, g = 0.715f, b = 0.072f;
                    // With v = 0 we get c = 1 and s = 0, so the rows reduce to the identity.
                    step.set(new float[]{
                            r + c * (1 - r) - s * r, g - c * g - s * g, b - c * b + s * (1 - b), 0, 0,
                            r - c * r + s * 0.143f, g + c * (1 - g) + s * 0.140f, b - c * b - s * 0.283f, 0, 0,
                            r - c * r - s * (1 - r), g - c * g + s * g, b + c * (1 - b) + s * b, 0, 0,
                            0, 0, 0, 1, 0});
                    break;
                }
                case "whitebalance":
                    // Warms for positive v and cools for negative v: v = 1 scales red by 1.3 and
                    // blue by 0.7 and leaves green unchanged.
                    step.setScale(1f + v * 0.3f, 1f, 1f - v * 0.3f, 1f);
                    break;
                default:
                    // An unknown name skips postConcat, leaving the matrix as it was.
                    continue;
            }
            // postConcat applies each step after the ones before it, so the order of steps in the
            // config matters.
            matrix.postConcat(step);
        }
        // Mix with the identity: m = I + (filter - I) * intensity.
        float[] m = matrix.getArray();
        float[] id = new ColorMatrix().getArray();
        float[] mixed = new float[20];
        for (int i = 0; i < 20; i++) {
            // Entries are mixed linearly: intensity 0 gives the identity, 0.5 halves a brightness
            // offset of 51 to 25.5, and values above 1 push past the full filter.
            mixed[i] = id[i] + (m[i] - id[i]) * intensity;
        }
        return new ColorMatrix(mixed);
    }


    /** Where the photo is drawn: fitted and centred in the view. */
    public RectF getImageRect() {
        // Reuses one RectF, so a caller holding the result sees it change on the next call; it
        // stays empty with no bitmap or before layout.
        imageRect.setEmpty();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            // Scales by the tighter fit: a 2000 x 1000 photo in a 1000 x 1000 view scales by 0.5
            // to 1000 x 500 and is placed at (0, 250, 1000, 750).
            float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
            imageRect.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        }
        return imageRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, getImageRect(), paint);
        }
    }
}
