package app.editor;

import com.google.android.material.tabs.TabLayout;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

/**
 * Keeps the view pager in step with the tab strip. Only one of the three callbacks moves the
 * pager.
 */
public class TabSelectListener implements TabLayout.c_2 {
    public final EditImageActivity activity;

    public TabSelectListener(EditImageActivity activity) {

        this.activity = activity;
    }

    @Override
    public void c(TabLayout.Tab tab) {
        this.activity.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void a(TabLayout.Tab tab) {

    }

    @Override
    public void b(TabLayout.Tab tab) {

    }
}
