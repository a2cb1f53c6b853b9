/*
 * Builds the main screen from a FragmentTabHost and a ViewPager. Three tabs come from parallel
 * tag, title and icon arrays, and the pages come from MainTabPagerAdapter. MainTabChangeListener
 * and MainTabPageListener tie tab changes and page swipes back to this activity. onCreate also
 * starts Umeng error reporting, feedback-reply alerts and an update check. It registers a
 * headset-plug receiver that onDestroy removes, and shows a banner ad; onPause and onResume report
 * the session to Umeng analytics.
 */
package com.apps.supervoice.client.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.apps.read.client.h.BannerAds;
import com.apps.supervoice.client.R;
import com.apps.supervoice.client.ui.fragment.ContactListFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;

public class MainTabActivity extends FragmentActivity {
    /**
     * tabTags, tabTitles and tabIcons are read by the same index in onCreate, so all three must
     * keep the same length and order; a shorter title or icon array throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] tabTags = {"map", "chat", "friends"};
    final String[] tabTitles = {"语音聊天", "小功能", "设置"};
    private int[] tabIcons = {
            R.drawable.tab_icon_map,
            R.drawable.tab_icon_feed, R.drawable.tab_icon_me
    };
    FragmentTabHost tabHost;
    private MainTabPagerAdapter pagerAdapter;
    ViewPager viewPager;
    private MainTabStateReceiver headsetReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager());
        for (int i = 0; i < tabTags.length; i++) {
            TabHost.TabSpec spec = tabHost.newTabSpec(tabTags[i]);
            String title = tabTitles[i];
            int icon = tabIcons[i];
            View view = LayoutInflater.from(this).inflate(R.layout.simple_tab_host, null);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(title);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(icon), null, null);
            spec.setIndicator(view);
            // Every tab is registered with ContactListFragment and null arguments, whatever its
            // tag.
            tabHost.addTab(spec, ContactListFragment.class, null);
        }
        tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
        viewPager = (ViewPager) findViewById(R.id.main_viewPager);
        pagerAdapter = new MainTabPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new MainTabPageListener(this));
        MobclickAgent.onError(this);
        UMFeedbackService.enableNewReplyNotification(this, NotificationType.AlertDialog);
        // Passing false lets the update check run on any network rather than only on Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
        headsetReceiver = new MainTabStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Registered once per onCreate so that the single unregisterReceiver call in onDestroy
        // stays balanced with it.
        registerReceiver(headsetReceiver, filter);
        BannerAds.showBanner(this, (RelativeLayout) findViewById(R.id.language_swtich_banner));
    }

    @Override
    protected void onDestroy() {
        // Must pair with the registration in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(headsetReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
