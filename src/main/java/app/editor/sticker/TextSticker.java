/*
 * Measures the text once, in the constructor, and drawContent lays the lines out with the same
 * metrics, so the drawn text fits the box the sticker reports. Changing the style afterwards does
 * not change the paint or the size.
 */
package app.editor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import media.studio.photo.editor.text.TextStyle;

/**
 * A text sticker: draws a TextStyle's lines with its font, colour, shadow and background image.
 */
public class TextSticker extends StickerItem {
    public TextStyle style;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bgPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public String[] lines;
    public int width, height, padding = 20;

    public TextSticker(Context context, TextStyle style) {
        this.style = style;
        paint.setTextSize(style.textSize);
        paint.setColor(style.textColor);
        paint.setShader(style.gradient);
        if (style.fontName != null) {
            // The font name is looked up under the fonts/ folder of the app assets.
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + style.fontName));
        }
        // A shadow with radius 0 is skipped entirely.
        if (style.shadow != null && style.shadow.radius > 0) {
            paint.setShadowLayer(style.shadow.radius, style.shadow.dx, style.shadow.dy, style.shadow.color);
        }
        // Null text becomes a single empty line, so lines is never empty.
        lines = (style.text == null ? "" : style.text).split("\n");
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textWidth = 0;
        for (String line : lines) {
            textWidth = Math.max(textWidth, paint.measureText(line));
        }
        // Widest line rounded up plus padding on both sides. A widest line of 101.3 px gives 102 +
        // 40 = 142.
        width = (int) Math.ceil(textWidth) + 2 * padding;
        // Line height is descent - ascent, where ascent is negative. With ascent -30 and descent
        // 8, three lines give 114 + 40 = 154.
        height = (int) Math.ceil((metrics.descent - metrics.ascent) * lines.length) + 2 * padding;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void drawContent(Canvas canvas) {
        bgPaint.setAlpha(alpha);
        if (style.background != null) {
            // The background bitmap is stretched over the whole box, padding included.
            canvas.drawBitmap(style.background, null, new RectF(0, 0, width, height), bgPaint);
        }
        // Paint.setAlpha replaces the alpha of textColor, so a translucent text colour is
        // overridden here.
        paint.setAlpha(alpha);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Puts the first baseline so the top of the text sits at the padding. With ascent -30 the
        // baseline is at y = 50.
        float y = padding - metrics.ascent;
        for (String line : lines) {
            canvas.drawText(line, padding, y, paint);
            y += metrics.descent - metrics.ascent;
        }
    }
}
