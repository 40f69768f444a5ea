/*
 * Supplies four promo pages, one fragment per slot, each showing a different entry of the shared
 * app list. Page titles are "Page" followed by the zero-based index.
 */
package app.ui.promo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class PromoPagerAdapter extends FragmentPagerAdapter {
    public PromoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Page " + position;
    }

    @Override
    public Fragment getItem(int i) {

        if (i == 0) {
            return new PromoFragmentFirst();
        }
        if (i == 1) {
            return new PromoFragmentSecond();
        }
        if (i == 2) {
            return new PromoFragmentThird();
        }
        // Any index outside 0 to 3 falls back to a new first page. With getCount at 4, the pager
        // asks only for 0 through 3.
        if (i != 3) {
            return new PromoFragmentFirst();
        }
        return new PromoFragmentFourth();
    }
}
