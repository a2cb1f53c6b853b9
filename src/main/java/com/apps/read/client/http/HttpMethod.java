package com.apps.read.client.http;

/**
 * Request verbs; HttpRequest.getMethod() sends the constant's name.
 */
public enum HttpMethod {
    /**
     * getMethod() sends the constant's name, so renaming a constant changes the verb sent.
     */
    GET, POST
}
