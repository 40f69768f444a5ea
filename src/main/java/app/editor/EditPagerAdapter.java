package app.editor;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * fragments and titles are parallel: page i takes its title from titles[i]. The count follows
 * fragments only, so both lists must be filled together.
 */
public class EditPagerAdapter extends b.m.d.w {

    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<StickerPack> titles = new ArrayList<>();

    public EditPagerAdapter(b.m.d.r fm, Context context) {
        super(fm);
    }


    @Override
    public CharSequence d(int position) {
        return titles.get(position).packName;
    }

    @Override
    public Fragment k(int position) {
        return fragments.get(position);
    }

    @Override
    public int c() {
        return fragments.size();
    }
}
