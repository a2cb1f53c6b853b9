/*
 * Collects app and device values from the given Context, reading them fresh on each call.
 * Telephony getters turn a null result or a SecurityException into an empty string, and getSid,
 * getUid and getDownloadFromId always return an empty string.
 */
package com.iflytek.business.operation.entity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 应用及终端的配置信息，随请求发给服务器
 */
public class AppConfig {
	private Context mContext;

	public AppConfig(Context context) {
		mContext = context;
	}

	private TelephonyManager getTelephony() {
		return (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** 应用标识 */
	public String getAid() {
		return mContext.getPackageName();
	}

	public String getIMSI() {
		try {
			String imsi = getTelephony().getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getIMEI() {
		try {
			String imei = getTelephony().getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** 本机号码 */
	public String getCaller() {
		try {
			String number = getTelephony().getLine1Number();
			return number == null ? "" : number;
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getOSID() {
		// No separator is added, so a release of "4.0" gives "Android4.0".
		return "Android" + Build.VERSION.RELEASE;
	}

	public String getUserAgent() {
		return Build.MODEL;
	}

	public String getVersion() {
		try {
			// Reads versionName of this app's own package; NameNotFoundException falls back to an
			// empty string.
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public String getSid() {
		return "";
	}

	public String getUid() {
		return "";
	}

	/** 下载渠道 */
	public String getDownloadFromId() {
		return "";
	}

	/** 屏幕分辨率，如 480x800 */
	public String getSymResolution() {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// Width comes first, as DisplayMetrics reports it, so 480 by 800 pixels gives "480x800".
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	/** 接入点类型：wifi、移动接入点名(如cmwap)或none */
	public String getApnType() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No ConnectivityManager, no active network, or a network that is not connected all give
		// "none".
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Wi-Fi, or any other network that carries no extra info, is reported as "wifi".
		if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getExtraInfo() == null) {
			return "wifi";
		}
		// Otherwise the extra info, usually the access point name, is lowercased, so "CMWAP"
		// becomes "cmwap".
		return info.getExtraInfo().toLowerCase();
	}
}
