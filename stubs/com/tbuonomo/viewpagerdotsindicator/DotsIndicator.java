// Stand-in for the DotsIndicator view library's com.tbuonomo.viewpagerdotsindicator.DotsIndicator: a row of dots,
// one per page of the ViewPager it follows; the current page's dot is drawn wider and in the accent colour.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class DotsIndicator extends LinearLayout {
    /**
     * These colours and the 8 dp size are fixed. The library's DotsIndicator takes its colours,
     * size and spacing from layout attributes.
     */
    private static final int DOT_COLOR = Color.LTGRAY;
    private static final int SELECTED_DOT_COLOR = Color.rgb(0xFF, 0x40, 0x81);

    private ViewPager viewPager;

    public DotsIndicator(Context context) {
        super(context);
        init();
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshSelection();
            }
        });
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    buildDots();
                }
            });
        }
        buildDots();
    }

    private void buildDots() {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(size / 2f);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        refreshSelection();
    }

    private void refreshSelection() {
        int current = viewPager.getCurrentItem();
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            boolean selected = i == current;
            ((GradientDrawable) dot.getBackground()).setColor(selected ? SELECTED_DOT_COLOR : DOT_COLOR);
            // Here the selected dot jumps to double width when the page changes. The library
            // stretches it gradually while the pager scrolls.
            dot.getLayoutParams().width = selected ? size * 2 : size;
            dot.requestLayout();
        }
    }
}
