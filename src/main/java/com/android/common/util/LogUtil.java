/*
 * Logging helpers that write to logcat and, when the static flag showLog is on, also append error
 * messages to a file on external storage. The flag is read once at class load from a text file on
 * external storage. logErrorToFile queues messages and starts one background thread on first use;
 * that thread polls the queue every 200 ms, opens the output file in append mode when needed and
 * flushes after every second write.
 */
package com.android.common.util;

import android.os.Environment;
import android.util.Log;

import com.android.common.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 提供统一的 log 函数。
 * 可以通过开关 showLog 来控制是否同时把 log 写入文件。
 */
public final class LogUtil implements Runnable {
	// 是否把log写入文件，默认不写
	public static boolean showLog = false;

	static {
		// Runs at class load, after showLog gets its default of false.
		showLog |= LogUtil.readShowLogFlag();
	}

	// 标记前缀，Application的类名
	public static final String TAG_PRE = AppContextHolder.getApplication()
			.getClass().getName();

	/**
	 * Used only by the writer thread; null means the file must be opened before the next write.
	 */
	static FileWriter writer = null;

	// 写入队列
	private static Queue queue = new ConcurrentLinkedQueue();

	// 写入文件的线程
	private static volatile Thread thread;

	public static void logDebug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logError(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}

	/**
	 * Reads SDCARD_ROOT/showlog.txt. If external storage is mounted, the file
	 * exists and its content is "true", the show-log flag is true, false
	 * otherwise.
	 */
	private static boolean readShowLogFlag() {
		String sdCardRoot = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		File showLogFlagFile = new File(sdCardRoot + File.separator
				+ "showlog.txt");
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)
				|| !showLogFlagFile.exists()) {
			return false;
		}

		try {
			FileInputStream fis = new FileInputStream(showLogFlagFile);
			byte[] buffer = new byte[fis.available()];
			fis.read(buffer);
			String content = new String(buffer);
			fis.close();
			// The file must contain exactly true, so a trailing newline or space reads as false.
			return "true".equals(content);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 输出错误log，showLog开启时同时把消息写到文件里
	 * 
	 * @param tag
	 *            tag消息
	 * @param msg
	 *            显示消息
	 */
	public static synchronized void logErrorToFile(String tag, String msg) {
		Log.e(tag, LogUtil.TAG_PRE + ":" + msg);
		if (!showLog) {
			return;
		}
		// The method is synchronized, so concurrent callers start only one thread; volatile makes
		// the reset in run visible here.
		if (thread == null) {
			thread = new Thread(new LogUtil());
			thread.start();
		}
		queue.offer(msg);
	}

	@Override
	public final void run() {
		try {
			int count = 1;
			while (true) {
				if (queue.size() > 0) {
					String msg = (String) queue.poll();
					try {
						if (writer == null) {
							writer = new FileWriter("/mnt/sdcard/debug_lv.txt",
									true);
						}
						writer.write(msg + "\r\n");
						// count starts at 1, so a flush follows the 2nd, 4th, 6th write and so on.
						if ((count++ % 2) == 0) {
							writer.flush();
						}
					} catch (IOException ex) {
						try {
							if (writer != null) {
								writer.close();
							}
						} catch (IOException ex2) {
						}
						// Clearing the writer makes the next message reopen the file.
						writer = null;
						ex.printStackTrace();
					}
				}
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// 线程异常结束，下次写文件时重新创建
			thread = null;
		}
	}
}
