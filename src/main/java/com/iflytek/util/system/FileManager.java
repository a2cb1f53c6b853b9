package com.iflytek.util.system;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: asset copy and small text files.
 */
public class FileManager {

	/** Copies the asset at assetPath to dstPath; false when the asset is missing or the copy fails. */
	public static boolean copyAssetFile(Context context, String dstPath, String assetPath) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(assetPath);
			File dst = new File(dstPath);
			if (dst.getParentFile() != null) {
				// Creates missing parent directories; if that fails, the FileOutputStream below
				// throws the IOException.
				dst.getParentFile().mkdirs();
			}
			// Replaces any existing file at dstPath.
			out = new FileOutputStream(dst);
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at the end of the asset, which ends the loop.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			// Both streams are closed on every path, even when open() failed and they are still
			// null.
			close(in);
			close(out);
		}
	}

	/** The whole file as UTF-8 text, or null when it cannot be read. */
	public static String readString(String path) {
		FileInputStream in = null;
		try {
			File file = new File(path);
			in = new FileInputStream(file);
			// Sized from the length at opening; off records how much was actually read.
			byte[] data = new byte[(int) file.length()];
			int off = 0, n;
			// Loops because one read may return fewer bytes than asked.
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
			// Decodes only the bytes actually read.
			return new String(data, 0, off, "UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	/** Writes text to path, replacing the file when overwrite is true, else appending. */
	public static boolean writeString(String path, String text, boolean overwrite) {
		FileOutputStream out = null;
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			// The append flag is !overwrite: overwrite true truncates the file, false appends to
			// it.
			out = new FileOutputStream(file, !overwrite);
			// A null text throws NullPointerException, which this catch does not handle.
			out.write(text.getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			close(out);
		}
	}

	/**
	 * Close errors are swallowed so they never replace the method's result.
	 */
	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// ignored
			}
		}
	}
}
