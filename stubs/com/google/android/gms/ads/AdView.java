// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (banner). A plain empty View that never
// fills, so it has no size: loadAd reports a failed load to the listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** Not kept: no ad is ever requested. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Not kept: the view stays empty whatever the size. */
    public void setAdSize(AdSize adSize) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Nothing checks that an ad size and ad unit ID were set. The SDK's AdView throws an
        // IllegalStateException when loadAd comes without them.
        NoFill.post(() -> adListener);
    }
}
