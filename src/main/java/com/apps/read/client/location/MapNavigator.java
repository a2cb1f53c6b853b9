/*
 * Starts other apps to show a place or plan a route, and checks whether a package is installed.
 * Each open method builds a URI and turns it into an Intent. It adds FLAG_ACTIVITY_NEW_TASK
 * because it starts the activity from the application context rather than an activity. It returns
 * true only if startActivity returned without throwing; any exception, such as no app handling the
 * intent or an unparseable URI, yields false.
 */
package com.apps.read.client.location;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.apps.supervoice.client.ManagerApplaction;

public final class MapNavigator {
  /**
   * The 0,0 centre leaves the place to the q search text, which is encoded into the URI.
   */
  public static boolean openGeoMap(String str) {
    boolean success = false;
    try {
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse("geo:0,0?q=" + Uri.encode(str)));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ManagerApplaction.getInstance().startActivity(intent);
      success = true;
    } catch (Exception exception) {
    }
    return success;
  }

  public static boolean openBaiduRoute(String origin, String destination, String mode) {
    boolean success = false;
    try {
      StringBuilder builder = new StringBuilder(136);
      builder.append("intent://map/direction?origin=");
      // origin, destination and mode are appended as given, without encoding, so characters such
      // as & or # inside them change how the URI is split.
      builder.append(origin);
      builder.append("&destination=");
      builder.append(destination);
      builder.append("&mode=");
      builder.append(mode);
      builder.append("&src=");
      builder.append("百度");
      builder.append("|");
      builder.append("彩虹快捷宝");
      // This fragment is Intent's own URI syntax: Intent.getIntent uses scheme= to rebuild the
      // data URI and package= to limit the intent to that package.
      builder.append("#Intent;");
      builder.append("scheme=bdapp;");
      builder.append("package=com.baidu.BaiduMap;");
      builder.append("end");
      String address = builder.toString();
      Intent intent = Intent.getIntent(address);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ManagerApplaction.getInstance().startActivity(intent);
      success = true;
    } catch (Exception exception) {
    }
    return success;
  }

  /**
   * Returns true when PackageManager knows the name; NameNotFoundException is logged and treated
   * as not installed.
   */
  public static boolean isPackageInstalled(String packageName) {
    PackageInfo packageInfo = null;
    try {
      packageInfo =
          ManagerApplaction.getInstance()
              .getPackageManager()
              .getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    if (packageInfo == null) {
      return false;
    } else {
      return true;
    }
  }

  public static boolean openTencentRoute(String from, String to, String type) {
    boolean success = false;
    try {
      StringBuilder builder = new StringBuilder(75);
      // With no #Intent fragment, Intent.getIntent gives an ACTION_VIEW intent carrying this URI
      // as its data; type, from and to are inserted unencoded.
      builder.append("qqmap://map/routeplan?");
      builder.append("type=");
      builder.append(type);
      builder.append("&from=");
      builder.append(from);
      builder.append("&to=");
      builder.append(to);
      builder.append("&policy=0");
      builder.append("&referer=tengxun");
      String address = builder.toString();
      Intent intent = Intent.getIntent(address);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ManagerApplaction.getInstance().startActivity(intent);
      success = true;
    } catch (Exception exception) {
    }
    return success;
  }

  public static boolean openAmapRoute(String from, String to, String type) {
    boolean success = false;
    try {
      StringBuilder builder = new StringBuilder(137);
      builder.append("androidamap://route?");
      builder.append("sourceApplication=softname&");
      // Both coordinate pairs are fixed at -1; only sname, dname and t come from the arguments.
      builder.append("slat=-1&slon=-1&");
      builder.append("sname=");
      builder.append(from);
      builder.append("&dlat=-1&dlon=-1&");
      builder.append("dname=");
      builder.append(to);
      builder.append("&dev=0&m=0&t=");
      builder.append(type);
      String address = builder.toString();
      Intent intent = Intent.getIntent(address);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ManagerApplaction.getInstance().startActivity(intent);
      success = true;
    } catch (Exception exception) {
    }
    return success;
  }
}
