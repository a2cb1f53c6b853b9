/*
 * Callbacks that receive the HttpDownload itself, so one listener can serve several downloads and
 * tell them apart by getId().
 */
package com.iflytek.http.listener;

import com.iflytek.http.interfaces.HttpDownload;

/**
 * Progress and result of a HttpDownload.
 */
public interface OnHttpDownloadListener {

	void onStart(long totalLength, String mimeType, String filePath, String updateKey, HttpDownload download);

	void onProgress(long bytesWritten, int averageSpeed, HttpDownload download);

	void onFinish(HttpDownload download);

	void onError(int errorCode, HttpDownload download);
}
