/*
 * Supplies the main screen's pager pages: position 0 is the contact list, 1 the settings page and
 * 2 the about page. The page count comes from the activity's tabTitles array, so the number of
 * titles decides how many positions the pager asks for.
 */
package com.apps.supervoice.client.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.apps.supervoice.client.ui.fragment.AboutFragment;
import com.apps.supervoice.client.ui.fragment.ContactListFragment;
import com.apps.supervoice.client.ui.fragment.SettingsFragment;

/**
 * 描述：导航页页面适配器，适配于androidSupport包 <br/>
 */
final class MainTabPagerAdapter extends FragmentPagerAdapter {

    private final MainTabActivity mainActivity;

    public MainTabPagerAdapter(MainTabActivity activity, FragmentManager fm) {
        super(fm);
        this.mainActivity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new ContactListFragment();
                break;

            case 1:
                fragment = new SettingsFragment();
                break;

            case 2:
                fragment = new AboutFragment();
                break;

            // Positions past 2 return null, so tabTitles must hold at most three entries for every
            // requested page to exist.
            default:
                break;
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        // Read on each call, so the count follows the activity's current tabTitles array.
        return mainActivity.tabTitles.length;
    }
}
