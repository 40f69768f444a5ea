// Stand-in for the bubble seek bar library's com.xw.repo.BubbleSeekBar: a horizontal slider over a float range
// (layout attributes bsb_min, bsb_max, bsb_progress, as floats; default 0..100) with a thumb and its value in a
// bubble above it; dragging moves it and tells the listener.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

public class BubbleSeekBar extends View {
    private float min = 0f;
    private float max = 100f;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float progress;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(2 * density);
        activePaint.setColor(Color.rgb(0xFF, 0x40, 0x81));
        activePaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name.equals("bsb_min")) {
                min = Float.parseFloat(attrs.getAttributeValue(i));
            } else if (name.equals("bsb_max")) {
                max = Float.parseFloat(attrs.getAttributeValue(i));
            } else if (name.equals("bsb_progress")) {
                progress = Float.parseFloat(attrs.getAttributeValue(i));
            }
        }
    }

    public void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(progress, max));
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), this.progress, false);
            listener.getProgressOnFinally(this, getProgress(), this.progress, false);
        }
        invalidate();
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private float left() {
        return getPaddingLeft() + 16 * density;
    }

    private float right() {
        return getWidth() - getPaddingRight() - 16 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(56 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - 14 * density;
        float x = left() + (right() - left()) * (progress - min) / (max - min);
        canvas.drawLine(left(), y, right(), y, trackPaint);
        canvas.drawLine(left(), y, x, y, activePaint);
        canvas.drawCircle(x, y, 7 * density, activePaint);
        float bubbleY = y - 26 * density;
        canvas.drawCircle(x, bubbleY, 13 * density, activePaint);
        canvas.drawText(String.format(Locale.US, "%.1f", progress), x, bubbleY + 4 * density, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || right() <= left()) {
            return false;
        }
        float fraction = Math.max(0f, Math.min(1f, (event.getX() - left()) / (right() - left())));
        progress = min + fraction * (max - min);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), progress, true);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                listener.getProgressOnActionUp(this, getProgress(), progress);
                listener.getProgressOnFinally(this, getProgress(), progress, true);
            }
        }
        return true;
    }

    /** The library's listener; every method is optional here. */
    public interface OnProgressChangedListener {
        default void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }

        default void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }

        default void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }
    }
}
