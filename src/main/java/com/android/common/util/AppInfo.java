/*
 * Static access to the running app's name, package name and version name, backed by the
 * Application held in AppContextHolder. getInstance must run before the static getters, because
 * the private constructor is what stores that Application, and it throws if none is available yet.
 * The app name and package name are cached in static fields once read, while the version name is
 * looked up on every call.
 */
package com.android.common.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.common.AppContextHolder;

public class AppInfo {
	private static final String TAG = AppInfo.class.getSimpleName();

	private static AppInfo instance = null;
	private static String appName = null;
	private static String packageName = null;
	private static Application app = null;

	private AppInfo() {
		if (AppContextHolder.getApplication() == null) {
			throw new RuntimeException("CMApplication is not onCreate");
		}
		app = AppContextHolder.getApplication();
	}

	public static AppInfo getInstance() {
		if (instance == null) {
			instance = new AppInfo();
		}
		return instance;
	}

	public static String getAppName() {
		// An empty cached name triggers another lookup.
		if (TextUtils.isEmpty(appName)) {
			ApplicationInfo applicationInfo = null;
			PackageManager pmPackageManager = app.getApplicationContext()
					.getPackageManager();
			try {
				applicationInfo = pmPackageManager.getApplicationInfo(
						app.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				LogUtil.logErrorToFile(TAG, e.toString());
			}
			appName = (applicationInfo.loadLabel(pmPackageManager)).toString();

			if (appName == null) {
				throw new RuntimeException("can not get the app name!");
			}
		}
		return appName;
	}

	public static String getPackageName() {
		if (TextUtils.isEmpty(packageName)) {
			packageName = app.getPackageName();
		}
		return packageName;
	}

	public static String getVersionName() {
		// Stays null when the package info cannot be found.
		String result = null;
		PackageManager pm = app.getApplicationContext().getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			if (info != null) {
				result = info.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

}
