/*
 * An ordered list of name and value pairs that may repeat a name.
 */
package com.iflytek.business.operation.impl;

import java.util.ArrayList;

/**
 * 请求参数列表，按加入顺序，允许同名
 */
final class RequestParams {
    private ArrayList<RequestParam> params = new ArrayList<RequestParam>();

    void add(String name, String value) {
        params.add(new RequestParam(name, value));
    }

    /**
     * Stores the decimal text, so add("n", 5) keeps "5".
     */
    void add(String name, int value) {
        add(name, String.valueOf(value));
    }

    /**
     * Returns the live list, so changes the caller makes to it also change these params.
     */
    ArrayList<RequestParam> getParams() {
        return params;
    }
}
