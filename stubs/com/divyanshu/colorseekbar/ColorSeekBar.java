// Stand-in for the colour picker library's com.divyanshu.colorseekbar.ColorSeekBar (the editor's brush colour
// picker): a horizontal bar of colour stops drawn as a gradient with a thumb; touching it picks the colour under
// the finger and tells the OnColorChangeListener.
package com.divyanshu.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    /**
     * The colour stops are fixed in this stub, whereas the library takes them from its colorSeeds
     * XML attribute and ignores nothing in attrs.
     */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.WHITE};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbRing = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density;
    private float position;
    private int color = COLORS[0];
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        thumbRing.setStyle(Paint.Style.STROKE);
        thumbRing.setStrokeWidth(2 * density);
        thumbRing.setColor(Color.GRAY);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(32 * density), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float pad = 12 * density;
        bar.set(getPaddingLeft() + pad, h / 2f - 4 * density, w - getPaddingRight() - pad, h / 2f + 4 * density);
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(bar, bar.height() / 2, bar.height() / 2, barPaint);
        float x = bar.left + position * bar.width();
        thumbPaint.setColor(color);
        canvas.drawCircle(x, bar.centerY(), 9 * density, thumbPaint);
        canvas.drawCircle(x, bar.centerY(), 9 * density, thumbRing);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || bar.width() <= 0) {
            return false;
        }
        position = Math.max(0f, Math.min(1f, (event.getX() - bar.left) / bar.width()));
        color = colorAt(position);
        invalidate();
        if (listener != null) {
            listener.onColorChangeListener(color);
        }
        return true;
    }

    /** The gradient's colour at fraction (0..1) along the bar. */
    private static int colorAt(float fraction) {
        float scaled = fraction * (COLORS.length - 1);
        int i = Math.min((int) scaled, COLORS.length - 2);
        float t = scaled - i;
        int a = COLORS[i];
        int b = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int color);
    }
}
