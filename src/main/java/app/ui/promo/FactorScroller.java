/*
 * Stretches or shortens each scroll by multiplying the requested duration by durationScale before
 * passing it on to Scroller.
 */
package app.ui.promo;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

// Scroller whose scroll duration is scaled by a factor
public class FactorScroller extends Scroller {
    public double durationScale = 1.0d;

    public FactorScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int i, int i2, int i3, int i4, int i5) {
        // The product is truncated to an int: 250 ms at scale 2.5 gives 625, and at 0.3 it gives
        // 75.
        super.startScroll(i, i2, i3, i4, (int) (((double) i5) * this.durationScale));
    }
}
