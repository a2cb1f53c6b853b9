/*
 * Receives a request's outcome on the main thread: onSuccess with the result, or onFailure.
 */
package com.apps.read.client.http;

public abstract class ResponseCallback {
    public ResponseCallback() {
    }

    public abstract void onFailure();

    public abstract void onSuccess(HttpResult result);
}
