/*
 * Declares a cancellable download that start() writes under a file name and reports to an
 * OnHttpDownloadListener.
 */
package com.iflytek.http.interfaces;

import com.iflytek.http.listener.OnHttpDownloadListener;

/**
 * A resumable download into a file.
 */
public interface HttpDownload {

	void cancel();

	long getId();

	int getType();

	void setOnHttpDownloadListener(OnHttpDownloadListener listener);

	void start(String url, String newFileName, String updateKey);
}
