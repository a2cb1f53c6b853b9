/*
 * Receives either the whole response body or an error code, along with the request that produced
 * it.
 */
package com.iflytek.http.listener;

import com.iflytek.http.interfaces.HttpSimpleRequest;

/**
 * Result of a HttpSimpleRequest.
 */
public interface OnHttpRequestListener {

	void onResult(byte[] response, HttpSimpleRequest request);

	void onError(int errorCode, HttpSimpleRequest request);
}
