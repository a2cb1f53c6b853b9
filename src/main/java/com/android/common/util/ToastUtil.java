/*
 * Shows a short toast with the given text through the application context, so no activity is
 * needed.
 */
package com.android.common.util;

import android.widget.Toast;

import com.android.common.AppContextHolder;

public final class ToastUtil {
	
	public static void showToast(String msg) {
		Toast.makeText(AppContextHolder.getApplication(), msg,
				Toast.LENGTH_SHORT).show();
	}
	
}
