/*
 * Reports whether the device has an active network that is connected or connecting, read from the
 * connectivity service through the application instance.
 */
package com.apps.read.client.h;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.apps.supervoice.client.ManagerApplaction;

public class NetworkUtils {
    private static final String TAG = NetworkUtils.class.getSimpleName();

    /**
     * Check if there is any connectivity
     *
     * @return is Network Connected
     */
    public static boolean isNetworkAvailable() {
        Context context = ManagerApplaction.getInstance();
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network counts as unavailable, and a network that is still connecting counts
        // as available.
        return (info != null && info.isConnectedOrConnecting());
    }
}
