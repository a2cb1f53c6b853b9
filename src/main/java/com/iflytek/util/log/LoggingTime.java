/*
 * Forwards messages to android.util.Log after prefixing each with the time elapsed since one
 * static start stamp. All callers share that stamp, so a reset from any caller shifts every later
 * timing.
 */
package com.iflytek.util.log;

import android.util.Log;

/**
 * Log wrapper that prefixes each message with the milliseconds since the last {@link #resetTime()}.
 */
public class LoggingTime {

	/**
	 * Set when the class loads, so timings before the first resetTime() count from class
	 * initialisation.
	 */
	private static long sStartTime = System.currentTimeMillis();

	public static void resetTime() {
		sStartTime = System.currentTimeMillis();
	}

	private static String time(String msg) {
		// For example, a message logged 250 ms after resetTime() becomes "[250ms] msg".
		return "[" + (System.currentTimeMillis() - sStartTime) + "ms] " + msg;
	}

	public static void d(String tag, String msg) {
		Log.d(tag, time(msg));
	}

	public static void d(String tag, String msg, Throwable tr) {
		Log.d(tag, time(msg), tr);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, time(msg));
	}

	public static void w(String tag, String msg, Throwable tr) {
		Log.w(tag, time(msg), tr);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, time(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, time(msg), tr);
	}
}
