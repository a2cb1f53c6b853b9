/*
 * Creates HttpSimpleRequest objects, and every one it returns is a BufferedRequest.
 */
package com.iflytek.http.factory;

import com.iflytek.http.interfaces.HttpContext;
import com.iflytek.http.interfaces.HttpSimpleRequest;
import com.iflytek.http.transfer.BufferedRequest;

/**
 * Builds the transfer objects.
 */
public class HttpRequestFactory {

	public static HttpSimpleRequest newSimpleRequestInstance(int type, int maxRetries, int retryDelay,
			HttpContext context) {
		// The type, retry count, retry delay and context go to the constructor unchanged.
		return new BufferedRequest(type, maxRetries, retryDelay, context);
	}
}
