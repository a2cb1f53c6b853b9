/*
 * Pairs a pending request with a byte array key, as two package-private fields.
 */
package com.iflytek.business.operation.impl;

import com.iflytek.http.interfaces.HttpSimpleRequest;

/**
 * 等待返回结果的请求及其解密密钥
 */
final class PendingRequest {
    HttpSimpleRequest request;
    byte[] key;
}
