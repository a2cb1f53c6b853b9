package com.iflytek.http.interfaces;

import android.content.Context;

import org.apache.http.HttpHost;
import org.apache.http.auth.Credentials;

/**
 * Environment of a transfer: the Android context (for the wake lock), the proxy and the proxy
 * credentials; each may be null.
 */
public interface HttpContext {

	Context getContext();

	HttpHost getHttpHost();

	Credentials getUserPasswordCred();
}
