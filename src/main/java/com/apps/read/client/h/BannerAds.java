/*
 * Puts a banner ad into the given layout when the device has a connection, and hides the layout
 * otherwise.
 */
package com.apps.read.client.h;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;

public final class BannerAds {

    public static void showBanner(Activity activity,
                                  ViewGroup adLayout) {
        if (NetworkUtils.isNetworkAvailable()) {
            // 有网络时显示广告
            adLayout.setVisibility(View.VISIBLE);
            AdSettings.setKey(new String[]{"baidu", "中 国 "});
            AdView adView = new AdView(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Each call made with a connection adds a new ad view that fills the layout's width at
            // its own height.
            adLayout.addView(adView, layoutParams);

        } else {
            adLayout.setVisibility(View.GONE);
        }
    }
}
