/*
 * Keeps the activity's view pager in step with a tab layout: selecting a tab shows the page at the
 * same index, and reselecting or leaving a tab does nothing.
 */
package app.editor;

import com.google.android.material.tabs.TabLayout;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final EditImageActivity activity;

    public TabSelectListener(EditImageActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {


    }
}
