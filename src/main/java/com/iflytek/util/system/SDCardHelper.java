/*
 * Reads the external storage mount state and root path through Environment, and the free bytes at
 * a path through StatFs.
 */
package com.iflytek.util.system;

import android.os.Environment;
import android.os.StatFs;

/**
 * External storage state and free space.
 */
public class SDCardHelper {

	public static boolean checkSDCardStatus() {
		// Only a mounted, writable volume gives true; MEDIA_MOUNTED_READ_ONLY and every other
		// state give false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getExternalStorageDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static long getAvailableSpace(String path) {
		try {
			StatFs stat = new StatFs(path);
			// Available blocks times block size, e.g. 1000 blocks of 4096 bytes give 4096000
			// bytes.
			return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}
}
