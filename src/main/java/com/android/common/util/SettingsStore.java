/*
 * Key-value settings kept in the app's private SharedPreferences file, named after the Application
 * class. Each accessor first calls ensurePrefs, which opens the preferences once under the class
 * lock. Writes use commit, which saves synchronously before returning.
 */
package com.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.common.AppContextHolder;

public final class SettingsStore {

	/**
	 * Read at class load, so the Application must already exist when SettingsStore is first used.
	 */
	private static final String prefsName = AppContextHolder.getApplication()
			.getClass().getName();

	private static SharedPreferences prefs = null;

	private synchronized static void ensurePrefs() {
		if (prefs == null) {
			prefs = AppContextHolder.getApplication().getSharedPreferences(
					prefsName, Context.MODE_PRIVATE);
		}
	}

	public static void putInt(String key, int value) {
		ensurePrefs();
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	public static void putString(String key, String value) {
		ensurePrefs();
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key, value);
		edit.commit();
	}

	public static void putBoolean(String key, boolean value) {
		ensurePrefs();
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	public static int getInt(String key, int defValue) {
		ensurePrefs();
		// defValue is returned when the key is absent.
		return prefs.getInt(key, defValue);
	}

	public static String getString(String key, String defValue) {
		ensurePrefs();
		return prefs.getString(key, defValue);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		ensurePrefs();
		return prefs.getBoolean(key, defValue);
	}

}
