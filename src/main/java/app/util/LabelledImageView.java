/*
 * Draws the image normally, then a white band with a centred black caption over the bottom, all
 * sized from the view's height.
 */
package app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * An adapter cell's picture with its word (the content description) over it, on a white band at the bottom: the
 * label of a placeholder cell built in code.
 */
public class LabelledImageView extends ImageView {
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabelledImageView(Context context) {
        super(context);
        label.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes derive from the height: at 90 px the text is 20 px, the band is 26 px tall and the
        // baseline sits 6 px above the bottom.
        label.setTextSize(getHeight() / 4.5f);
        label.setColor(Color.WHITE);
        canvas.drawRect(0, getHeight() - label.getTextSize() * 1.3f, getWidth(), getHeight(), label);
        label.setColor(Color.BLACK);
        canvas.drawText(String.valueOf(getContentDescription()), getWidth() / 2f, getHeight() - label.getTextSize() * 0.3f, label);
    }
}
