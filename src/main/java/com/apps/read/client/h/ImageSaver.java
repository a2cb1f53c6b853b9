/*
 * Saves a bitmap as a PNG into a fixed folder on external storage and returns the file's path.
 */
package com.apps.read.client.h;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final  class ImageSaver {

	private static String saveDir = Environment.getExternalStorageDirectory()
			+ "/Android/data/com/camera/read/";

	/**
	 * bitName is appended to the folder as is, so any extension must be part of it. Returns null
	 * when storage is not mounted or the file cannot be created or opened. Otherwise it returns
	 * the path, even when b is null and the file stays empty.
	 */
	public static String saveBitmap(Bitmap b, String bitName) {
		String path = null;

		// 1.判断SD卡是否存在，并可以获得
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 2.保存目录
			File file = new File(saveDir);
			// 3.目录不存在则创建

			if (!file.exists()) {
				file.mkdirs();
			}
			String filePath = saveDir + bitName;
			file = new File(filePath);
			FileOutputStream fos;
			try {
				// 4.在指定路径上创建一个新的空文件
				file.createNewFile();
				// 5.创建文件输出流，指向输出流所指向的文件
				fos = new FileOutputStream(file);
			} catch (Exception e) {
				return path;
			}

			if (b != null) {
				try {
					b.compress(Bitmap.CompressFormat.PNG, 100, fos); // 将b写入文件输出流中，100表示质量为100，即最高
					fos.flush(); // 使输出流将缓冲区的字节写入底层节点
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
			try {
				fos.close(); // 关闭相关的流，释放掉占用的资源
			} catch (IOException e) {
				e.printStackTrace();
			}
			path = filePath;

		}
		return path;
	}

}
