/*
 * Pager adapter that builds a new VideoListFragment for each page, with the page count set at
 * construction; each fragment learns its page index from the "someInt" entry in its arguments
 * bundle.
 */
package app.editor;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;


public class StickerPagerAdapter extends FragmentStatePagerAdapter {
    public int count;

    public StickerPagerAdapter(FragmentManager fm, int count) {
        // Behavior flag 1 lets only the current page's fragment reach the resumed state.
        super(fm, 1);
        this.count = count;
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int i) {
        androidx.fragment.app.Fragment vlf = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("someInt", i);
        vlf.setArguments(bundle);
        return vlf;
    }

    @Override
    public int getCount() {
        return this.count;
    }
}
