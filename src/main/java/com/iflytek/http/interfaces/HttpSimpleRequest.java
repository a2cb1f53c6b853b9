package com.iflytek.http.interfaces;

import com.iflytek.http.listener.OnHttpRequestListener;

/**
 * A GET or POST whose whole response is returned in memory.
 */
public interface HttpSimpleRequest {

	void cancel();

	void get(String url);

	long getId();

	int getType();

	void post(String url, byte[] data);

	void setOnHttpRequestListener(OnHttpRequestListener listener);
}
