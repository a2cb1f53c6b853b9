// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent): answers the listener after the call
// returns, from the device's state: status 3 without a network, else 1 (no newer version).
package com.umeng.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static UmengUpdateListener listener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // setUpdateOnlyWifi is ignored here, so a mobile connection also gives status 1.
        final int status = info != null && info.isConnected() ? 1 : 3;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateReturned(status, new UpdateResponse());
                }
            }
        });
    }
}
