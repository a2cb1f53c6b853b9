/*
 * Serves byte ranges of a synthesis resource named Resource.mp3 to callers through
 * readResource(offset, len). The constructor tries to open the resource from the app's assets. If
 * that works, every read goes through the asset stream; otherwise every read goes through a
 * RandomAccessFile opened lazily at the given directory plus the file name. After close() clears
 * both handles, the next read reopens whichever one it uses.
 */
package com.iflytek.business.speech.tts.impl;

import android.content.Context;

import com.iflytek.util.log.Logging;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Aisound本地合成资源文件管理器
 *
 */
@SuppressWarnings("unused")
public class TtsResource {
	// 文件名称
	private static final String RESOURCE_FILE = "Resource.mp3";
	private static final String TAG = "SPEECH_TtsResManager";
	
	// 上下文
	private Context mContext;
	// 资源文件路径
	private String mResFilePath;
	// 描述符
	private RandomAccessFile mAccessFile;
	// 从assert目录下读取数据流
	private InputStream mAssertInputStream;
	// 是否从assert目录读取资源文件标志位
	private boolean mReadAssertFlag = false;
	
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param resPath 资源文件存放路径
	 */
	public TtsResource(Context context, String resPath){
		mContext = context;
		mResFilePath = resPath;
		// Ensures a trailing separator so the file name can be appended directly; for example
		// "a/b" becomes "a/b/" and the file opened is "a/b/Resource.mp3".
		mResFilePath = mResFilePath.endsWith(File.separator) ? mResFilePath : mResFilePath + File.separator;
		
		// 初始化输入流
		if(mAssertInputStream == null){
			try {
				mAssertInputStream = mContext.getResources().getAssets().open(RESOURCE_FILE);
				// The flag is decided only here, so readResource keeps using the source chosen at
				// construction for the life of the object, even after close().
				mReadAssertFlag = true;
			} catch (IOException e) {
				e.printStackTrace();
				mReadAssertFlag = false;
			}
		}
	}
	
	/** 
	 * 从assert路径读取指定数据
	 * @param offset 偏移
	 * @param len 长度
     * @return 读取数据字节数组
	 */
	@SuppressWarnings("static-access")
	private byte[] readResFromAssert(int offset, int len){
		// The result is always len bytes long; if opening, skipping or reading throws, the
		// exception is printed and the buffer is returned with zeros wherever nothing was read.
		byte[] bufData = new byte[len];
		try {
			// close() nulls the stream, so a read after close opens the asset again.
			if(mAssertInputStream == null){
				mAssertInputStream = mContext.getResources().getAssets().open(RESOURCE_FILE);
			}
			
			//每次调整到偏移量的开头，防止某次读取用错偏移量
			mAssertInputStream.reset();
			//设定偏移量
			mAssertInputStream.skip(offset);
			//读取指定长度的数据
			mAssertInputStream.read(bufData, 0, len);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return bufData;
	}
	
	/** 
	 * 从资源文件路径读取数据
	 * @param offset 偏移
	 * @param len 长度
	 * @param destDir 文件目录路径
     * @return 读取数据字节数组
	 */
	@SuppressWarnings("static-access")
	private byte[] readResFromData(int offset, int len, String destDir){

		// Same contract as the asset path: a null destDir or any exception still yields a len-byte
		// array, zero where nothing was read.
		byte[] bufData = new byte[len];
		
		if (null == destDir) {
			Logging.d(TAG, "destDir is null");
		} else {
			try {
				// The file is opened once and kept; destDir is used only for that first open, so
				// later calls with another directory still read the first file.
				if(mAccessFile == null){
					mAccessFile = new RandomAccessFile(destDir + RESOURCE_FILE, "r");
				}
				// 设定偏移量
				mAccessFile.seek(offset);
				// 读取指定长度的数据
				mAccessFile.read(bufData, 0, len);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bufData;
	}

	/** 
	 * 关闭资源文件
	 */
	public void close(){
		try {
			if(mAssertInputStream != null){
				mAssertInputStream.close();
			}
			
			if(mAccessFile != null){
				mAccessFile.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Clearing both handles makes the next readResource reopen its source instead of touching
		// a closed one.
		mAssertInputStream = null;
		mAccessFile = null;
	}
	
	/**
	 * 读取资源文件
	 * @param offset 偏移
	 * @param len 长度
     * @return 字节数组
	 */
	public byte[] readResource(int offset, int len){
		// Example: readResource(100, 16) returns 16 bytes starting at byte 100 of whichever source
		// the constructor picked.
		return mReadAssertFlag ? readResFromAssert(offset, len) : readResFromData(offset, len, mResFilePath);
	}
}
