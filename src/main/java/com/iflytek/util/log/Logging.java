/*
 * Forwards debug, info, warning and error messages unchanged to android.util.Log, with throwable
 * overloads for warnings and errors.
 */
package com.iflytek.util.log;

import android.util.Log;

/**
 * Log wrapper of the speech SDK.
 */
public class Logging {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void w(String tag, String msg, Throwable tr) {
		Log.w(tag, msg, tr);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
