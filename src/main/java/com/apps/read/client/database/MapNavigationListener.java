package com.apps.read.client.database;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.common.util.ToastUtil;
import com.apps.read.client.chat2.MessageFormatter;
import com.apps.read.client.location.MapNavigator;
import com.apps.read.client.location.TripInfo;

/**
 * Handles confirmation of the trip-input dialog, whose tag is a TripInfo holding origin,
 * destination and travel mode. It stores a summary of the trip as an answer. It then checks three
 * map packages in a fixed order and opens a route only in the first one that is installed. If none
 * is installed, it shows a toast and opens a market search.
 */
final class MapNavigationListener implements View.OnClickListener {
    
    MapNavigationListener(MessageSender messageSender, long personId, ReplyListener callback, Activity activity) {
        this.outer = messageSender;
        this.personId = personId;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a TripInfo.
        TripInfo trip = (TripInfo) view.getTag();
        String message = MessageFormatter.getInstance().toTextResponseAlt("地图导航，从" + trip.origin + trip.mode + "到" + trip.destination);
        outer.recordAnswer(message, personId, callback);
        boolean result = false;
        // Each map app takes its own travel-type code. The Chinese bus, drive and walk mode
        // strings are translated into that app's code. A mode that matches none of them keeps
        // "transit". For example, the walk mode becomes "walking" in the first app, "walk" in the
        // second and "4" in the third.
        if (MapNavigator.isPackageInstalled("com.baidu.BaiduMap")) {
            String type = "transit";
            if (trip.mode.equals("公交")) {
                type = "transit";
            } else if (trip.mode.equals("开车")) {
                type = "driving";
            } else if (trip.mode.equals("步行")) {
                type = "walking";
            }
            MapNavigator.openBaiduRoute(trip.origin, trip.destination, type);
            result = true;
        } else if (MapNavigator.isPackageInstalled("com.tencent.map")) {
            String type = "transit";
            if (trip.mode.equals("公交")) {
                type = "bus";
            } else if (trip.mode.equals("开车")) {
                type = "drive";
            } else if (trip.mode.equals("步行")) {
                type = "walk";
            }
            MapNavigator.openTencentRoute(trip.origin, trip.destination, type);
            result = true;
        } else if (MapNavigator.isPackageInstalled("com.autonavi.minimap")) {
            String type = "transit";
            if (trip.mode.equals("公交")) {
                type = "1";
            } else if (trip.mode.equals("开车")) {
                type = "2";
            } else if (trip.mode.equals("步行")) {
                type = "4";
            }
            MapNavigator.openAmapRoute(trip.origin, trip.destination, type);
            result = true;
        }

        // result is true only when one of the three branches above ran, so this fallback runs only
        // when no map package is installed.
        if (result == false) {
            ToastUtil.showToast("你的手机还没有安装地图软件，请市场下载安装");
            Intent webIntent = new Intent("android.intent.action.VIEW");
            webIntent.setData(Uri.parse("market://search?q=百度地图"));
            try {
                activity.startActivity(webIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private final Activity activity;
    private final long personId;
    private final ReplyListener callback;
    final MessageSender outer;
}
