package com.apps.supervoice.client.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.o;
import android.support.v4.app.u;

import com.apps.supervoice.client.ui.fragment.AboutFragment;
import com.apps.supervoice.client.ui.fragment.ContactListFragment;
import com.apps.supervoice.client.ui.fragment.SettingsFragment;

/**
 * 描述：导航页页面适配器，适配于androidSupport包 <br/>
 */
final class MainTabPagerAdapter extends u {

    private final MainTabActivity mainActivity;

    public MainTabPagerAdapter(MainTabActivity activity, o fm) {
        super(fm);
        this.mainActivity = activity;
    }

    @Override
    public final Fragment a(int position) {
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

            default:
                break;
        }
        return fragment;
    }

    @Override
    public final int b() {
        return mainActivity.tabTitles.length;
    }
}
