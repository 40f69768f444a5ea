/*
 * Drives page turns from a main-thread Handler: scrollTask turns one page and reposts itself every
 * interval milliseconds until stopAutoScroll or detachment removes it. startAutoScroll always
 * removes a pending task before posting, so repeated starts never run two chains. A finger down
 * stops a running chain, and up or cancel restarts it only if that touch stopped it. The
 * constructors swap in a FactorScroller through reflection.
 */
package videomedia.rainyphotovideo.Utils.MoreApps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import app.ui.promo.FactorScroller;

/**
 * ViewPager that turns to the next page every interval; with cycle on it goes from the last page
 * back to the first, and with stopScrollWhenTouch it pauses while a finger is down.
 */
public class AutoScrollViewPager extends ViewPager {
    /**
     * Milliseconds between turns; scrollTask reads it at each repost, so a change applies from the
     * next turn.
     */
    public long interval = 1500L;
    public boolean cycle = true;
    public boolean stopScrollWhenTouch = true;
    public boolean isAutoScroll = false;
    /**
     * Set only when a touch stopped a running scroll, so lifting the finger never starts a scroll
     * that was off.
     */
    public boolean stoppedByTouch = false;
    public FactorScroller scroller;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // Reposting after the turn keeps the chain going; removeCallbacks on this runnable is
            // what ends it.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setViewPagerScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setViewPagerScroller();
    }

    /** Puts a FactorScroller in place of the pager's own scroller, with the pager's interpolator. */
    public void setViewPagerScroller() {
        try {
            // Both fields are private to ViewPager, so they are looked up by name. If a lookup
            // fails, the exception is printed, the pager keeps its own scroller, and the scroller
            // field may stay null.
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // sInterpolator is static, hence get(null).
            scroller = new FactorScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no adapter or a single page there is nothing to turn to.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Example: with 4 pages and page 3 showing, next is 4, which is not below count. The pager
        // then returns to page 0 only when cycle is set; otherwise it stays put while the chain
        // keeps reposting.
        if (next < count) {
            setCurrentItem(next, true);
        } else if (cycle) {
            setCurrentItem(0, true);
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
                stoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        // The event is always passed on, so the pager still follows the finger.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the reposting when the view leaves its window; isAutoScroll keeps its value.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
