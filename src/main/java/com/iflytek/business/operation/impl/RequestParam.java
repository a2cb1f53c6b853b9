/*
 * One name and value pair; both are strings and may be null.
 */
package com.iflytek.business.operation.impl;

/**
 * 请求参数项
 */
final class RequestParam {
    String name;
    String value;

    RequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
