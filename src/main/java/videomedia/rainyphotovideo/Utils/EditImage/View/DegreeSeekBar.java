/*
 * A SeekBar whose 0..200 progress is reported to one listener as -100..100.
 */
package videomedia.rainyphotovideo.Utils.EditImage.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A bar from -100 to 100 (0 in the middle) that reports each value the user sets.
 */
public class DegreeSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    public static final int RANGE = 100;
    public OnDegreeChangeListener degreeChangeListener;

    public interface OnDegreeChangeListener {
        void onScroll(int currentDegrees);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(2 * RANGE);
        // Starts at progress 100, which is 0 in the middle; progress 150 reports 50.
        setProgress(RANGE);
        // The bar is its own listener, so calling setOnSeekBarChangeListener later would replace
        // it and stop the degree reports.
        super.setOnSeekBarChangeListener(this);
    }

    public void setDegreeChangeListener(OnDegreeChangeListener listener) {
        this.degreeChangeListener = listener;
    }

    /** Moves the bar without telling the listener. */
    public void setCurrentDegrees(int degrees) {
        OnDegreeChangeListener listener = degreeChangeListener;
        // The listener is removed only while the bar is set, so setCurrentDegrees(-30) moves the
        // bar to 70 without calling onScroll.
        degreeChangeListener = null;
        setProgress(degrees + RANGE);
        degreeChangeListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also fires for progress set from code, not only by the user.
        if (degreeChangeListener != null) {
            degreeChangeListener.onScroll(progress - RANGE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
