/*
 * Lists the launcher activities installed on the device, using the PackageManager of the
 * ManagerApplaction instance.
 */
package com.apps.read.client.util;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.apps.supervoice.client.ManagerApplaction;

import java.util.List;

/**
 * Lists the launchable apps (ResolveInfo of each launcher activity) for the app manager.
 */
public final class AppListLoader {
	private static AppListLoader instance;

	/**
	 * Built lazily on first call; later calls return the same object.
	 */
	public static AppListLoader getInstance() {
		if (instance == null) {
			instance = new AppListLoader();
		}
		return instance;
	}

	public final List getApps() {
		PackageManager pm = ManagerApplaction.getInstance().getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Matches every activity that declares ACTION_MAIN with CATEGORY_LAUNCHER, so an app with
		// two such activities yields two entries.
		return pm.queryIntentActivities(intent, 0);
	}
}
