/*
 * Supplies a fixed number of pages to a view pager. Each page is a new FrameFragment that learns
 * its page index from the "frame_pos" argument.
 */
package app.editor;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FramePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public int pageCount;

    @Override
    public Fragment getItem(int i) {
        Fragment FrameFragment = new FrameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("frame_pos", i);
        FrameFragment.setArguments(bundle);

        return FrameFragment;
    }

    public FramePagerAdapter(FragmentManager fragmentManager, int PageCount) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, and the
        // others go no further than started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageCount = PageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
