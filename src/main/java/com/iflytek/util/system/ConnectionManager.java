/*
 * Reports whether the device has a connected active network, looking up the system
 * ConnectivityManager once at construction.
 */
package com.iflytek.util.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device.
 */
public class ConnectionManager {

	private final ConnectivityManager mConnectivityManager;

	public ConnectionManager(Context context) {
		mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public boolean isNetworkAvailable() {
		// If the service lookup returned null, the device is treated as having no network.
		if (mConnectivityManager == null) {
			return false;
		}
		NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
		// With no active network the info is null, which also counts as offline.
		return info != null && info.isConnected();
	}
}
