package app.ui.promo;

import androidx.fragment.app.Fragment;

import b.m.d.r;
import b.m.d.w;

public class PromoPagerAdapter extends w {
    public PromoPagerAdapter(r fm) {
        super(fm);
    }

    @Override
    public int c() {
        // The count is fixed at four, one for each promo fragment class.
        return 4;
    }

    @Override
    public CharSequence d(int i) {
        return c.c.a.a.a_2.e("Page ", i);
    }

    @Override
    public Fragment k(int i) {
        if (i == 0) {
            return new PromoFragmentFirst();
        }
        if (i == 1) {
            return new PromoFragmentSecond();
        }
        if (i == 2) {
            return new PromoFragmentThird();
        }
        // Any index outside 0 to 3 falls back to the first page.
        if (i != 3) {
            return new PromoFragmentFirst();
        }
        return new PromoFragmentFourth();
    }
}
