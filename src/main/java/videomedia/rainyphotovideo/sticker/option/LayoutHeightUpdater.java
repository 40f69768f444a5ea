/*
 * Runnable that gives an AdjustPanel's upper and lower panels one shared height, rewriting each
 * view's layout params and invalidating it. The params are cast to LinearLayout.LayoutParams, so
 * those views must sit inside LinearLayouts.
 */
package videomedia.rainyphotovideo.sticker.option;

import android.widget.LinearLayout;

public class LayoutHeightUpdater implements Runnable {

    public final AdjustPanel fragment;
    public final int height;

    public LayoutHeightUpdater(AdjustPanel fragment, int height) {
        this.fragment = fragment;
        this.height = height;
    }

    @Override
    public void run() {
        // mainLayout's params are set again unchanged, which makes it request a new layout pass.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.fragment.mainLayout.getLayoutParams();
        this.fragment.mainLayout.setLayoutParams(params);
        this.fragment.mainLayout.invalidate();
        params = (LinearLayout.LayoutParams) this.fragment.upperPanel.getLayoutParams();
        // The height is in pixels, like any LayoutParams height.
        params.height = this.height;
        this.fragment.upperPanel.setLayoutParams(params);
        this.fragment.upperPanel.invalidate();
        params = (LinearLayout.LayoutParams) this.fragment.lowerPanel.getLayoutParams();
        params.height = this.height;
        this.fragment.lowerPanel.setLayoutParams(params);
        this.fragment.lowerPanel.invalidate();
    }
}
