/*
 * Keeps the stickers in a list whose order is the drawing order, so the last one added is drawn on
 * top and is found first by findSticker. After the child views draw, dispatchDraw paints every
 * sticker through its own matrix and outlines the handling one. ACTION_DOWN picks or clears the
 * handling sticker, ACTION_MOVE shifts it by the finger's movement, and ACTION_UP reports it to
 * the listener only when the down landed on the sticker already picked and no drag past the
 * threshold followed. lastHandlingSticker keeps the last non-null pick after a tap on empty space
 * has cleared handlingSticker.
 */
package app.editor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout that draws stickers over its children. A touch picks the top sticker under the finger
 * and drags it; a tap on the sticker already picked reports it to the edit listener.
 */
public class StickerHandler extends FrameLayout {
    public final List<StickerItem> stickers = new ArrayList<>();
    public StickerItem handlingSticker;
    public StickerItem lastHandlingSticker;
    public OnStickerEditListener onStickerEditListener;
    /** Borders show only while this is true; the text and sticker panels turn it off. */
    public boolean interactive = true;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * downX and downY hold where the gesture began and are used for the drag threshold. lastX and
     * lastY hold the previous event's point and are used for the per-move delta.
     */
    public float downX, downY, lastX, lastY;
    public boolean moved;

    public interface OnStickerEditListener {
        void onStickerEdited(StickerItem sticker);
    }

    public StickerHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A layout is normally flagged to skip its own drawing. Clearing the flag lets
        // invalidate() on this layout repaint the stickers.
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
        borderPaint.setColor(Color.WHITE);
    }

    public List<StickerItem> getStickers() {
        return stickers;
    }

    public StickerItem getCurrentSticker() {
        return handlingSticker;
    }

    public StickerItem getLastHandlingSticker() {
        return lastHandlingSticker;
    }

    public void setHandlingSticker(StickerItem sticker) {
        if (sticker != null) {
            // Only non-null picks are remembered, so deselecting leaves lastHandlingSticker
            // pointing at the previous sticker.
            lastHandlingSticker = sticker;
        }
        handlingSticker = sticker;
        invalidate();
    }

    /** Adds the sticker centred on the view and makes it the handling one. */
    public void addSticker(StickerItem sticker) {
        float scale = 1f;
        // A sticker wider than half the view is shrunk to half the view's width. For a 1000 by 800
        // view and an 800 by 400 sticker, scale = 500 / 800 = 0.625.
        if (getWidth() > 0 && sticker.getWidth() > getWidth() / 2f) {
            scale = getWidth() / 2f / sticker.getWidth();
        }
        // setScale replaces anything already in the matrix, so a re-added sticker loses its
        // earlier position.
        sticker.matrix.setScale(scale, scale);
        // Centres the scaled size. In the same example the sticker is 500 by 250, so the offset is
        // (250, 275). Before layout the view is 0 by 0, so the sticker is centred on (0, 0).
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        setHandlingSticker(sticker);
    }

    public void setOnStickerEditListener(OnStickerEditListener listener) {
        this.onStickerEditListener = listener;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawStickers(canvas, interactive);

    }

    /**
     * The flag lets a caller leave out the border whatever interactive is set to. The border is
     * the axis-aligned box from getMappedBounds.
     */
    public void drawStickers(Canvas canvas, boolean withBorder) {
        for (StickerItem sticker : stickers) {
            sticker.draw(canvas);
            if (withBorder && sticker == handlingSticker && sticker.showBorder) {
                canvas.drawRect(sticker.getMappedBounds(), borderPaint);
            }
        }
    }

    public StickerItem findSticker(float x, float y) {
        // Walks from the end so the topmost sticker wins where stickers overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                StickerItem hit = findSticker(downX, downY);
                // A down on the sticker already picked keeps moved false, so lifting without a
                // drag counts as an edit tap.
                if (hit != null && hit == handlingSticker) {
                    return true;
                }
                setHandlingSticker(hit);
                // A fresh pick sets moved to true, so the tap that picks a sticker never also
                // opens its editor.
                moved = true;
                // Returning false when nothing was hit means this gesture sends no MOVE or UP
                // events to this view.
                return hit != null;
            }
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker != null) {
                    // The sticker follows every movement, even below the threshold.
                    handlingSticker.move(event.getX() - lastX, event.getY() - lastY);
                    // The threshold is the summed horizontal and vertical distance from the down
                    // point. A drift of (6, 5) totals 11 px and counts as a drag; (4, 4) does not.
                    if (Math.abs(event.getX() - downX) + Math.abs(event.getY() - downY) > 10) {
                        moved = true;
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A second tap on the picked sticker, without dragging it, asks to edit it.
                if (!moved && handlingSticker != null && onStickerEditListener != null) {
                    onStickerEditListener.onStickerEdited(handlingSticker);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
