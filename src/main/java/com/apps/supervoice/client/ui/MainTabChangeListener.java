/*
 * Keeps the main screen's view pager in step with its tab host: the picked tab's tag is looked up
 * in the activity's tabTags array and the pager moves to the matching index.
 */
package com.apps.supervoice.client.ui;

import android.widget.TabHost;

/**
 * 描述：导航页切换标签监听器 <br/>
 */
final class MainTabChangeListener implements TabHost.OnTabChangeListener {

    private final MainTabActivity mainActivity;

    MainTabChangeListener(MainTabActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onTabChanged(String tag) {
        int index = 0;
        // A tag with no match leaves the pager where it is; if a tag appears twice, each match
        // moves the pager, so the last one wins.
        for (int i = 0; i < mainActivity.tabTags.length; i++) {
            if (tag.equals(mainActivity.tabTags[i])) {
                index = i;
                mainActivity.viewPager.setCurrentItem(index);
            }
        }
    }
}
