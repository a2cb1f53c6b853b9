/*
 * Syncs the other direction from MainTabChangeListener: when the pager selects a page, the tab
 * host selects the tab at the same position, so page order and tab order must agree. Scroll
 * progress and scroll state changes are ignored.
 */
package com.apps.supervoice.client.ui;

import android.support.v4.view.ViewPager;

/**
 * 描述：导航页切换监听器 <br/>
 */
final class MainTabPageListener implements ViewPager.OnPageChangeListener {

    private MainTabActivity activity;

    MainTabPageListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.tabHost.setCurrentTab(position);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
