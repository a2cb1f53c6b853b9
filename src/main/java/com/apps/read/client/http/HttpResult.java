/*
 * Snapshot of an HTTP response taken when the object is built: status line parts, entity length,
 * type and encoding headers, and locale are copied into final fields, while content holds the body
 * separately. Missing pieces yield zero or null rather than throwing.
 */
package com.apps.read.client.http;

import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;

public final class HttpResult {

    public final ProtocolVersion protocolVersion;
    public final String reasonPhrase;
    public final int statusCode;
    public final Header contentEncoding;
    public final long contentLength;
    public final Header contentType;
    public final Locale locale;
    public final String url;
    /**
     * Left mutable; HttpRequestTask sets it to the trimmed body string, or null when there is no
     * entity.
     */
    public Object content;

    private final HttpResponse response;

    public HttpResult(HttpResponse response, Object content, String url) {
        this.response = response;
        this.content = content;
        this.url = url;
        if (response != null) {
            locale = response.getLocale();
            StatusLine statusLine = response.getStatusLine();
            if (statusLine != null) {
                statusCode = statusLine.getStatusCode();
                protocolVersion = statusLine.getProtocolVersion();
                reasonPhrase = statusLine.getReasonPhrase();
            } else {
                // statusCode 0 marks a missing status line, since real HTTP codes start at 100.
                statusCode = 0;
                protocolVersion = null;
                reasonPhrase = null;
            }
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                // The library reports a negative value, usually -1, when the length is unknown, as
                // with chunked responses.
                contentLength = entity.getContentLength();
                contentType = entity.getContentType();
                contentEncoding = entity.getContentEncoding();
            } else {
                contentLength = 0L;
                contentType = null;
                contentEncoding = null;
            }
        } else {
            locale = null;
            statusCode = 0;
            protocolVersion = null;
            reasonPhrase = null;
            contentLength = 0L;
            contentType = null;
            contentEncoding = null;
        }
    }
}
