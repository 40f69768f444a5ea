/*
 * Supplies pages to a view pager from two parallel lists that the caller fills: fragments gives
 * the pages and the count, and titles gives each tab its pack name.
 */
package app.editor;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class EditPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Must hold at least as many entries as fragments, or getPageTitle throws for the positions
     * beyond it.
     */
    public final ArrayList<StickerPack> titles = new ArrayList<>();

    public EditPagerAdapter(androidx.fragment.app.FragmentManager fm, Context context) {
        super(fm);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).packName;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {

        return fragments.size();
    }
}
