package app.editor;

import android.os.Bundle;

public class StickerPagerAdapter extends b.m.d.z {
    public int count;

    public StickerPagerAdapter(b.m.d.r fm, int count) {
        super(fm, 1);
        this.count = count;
    }

    /**
     * Builds a new VideoListFragment each call; its index goes into the bundle under "someInt".
     */
    @Override
    public androidx.fragment.app.Fragment k(int i) {
        androidx.fragment.app.Fragment vlf = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("someInt", i);
        vlf.k0(bundle);
        return vlf;
    }

    /**
     * Fixed at construction.
     */
    public int c() {
        return this.count;
    }
}
