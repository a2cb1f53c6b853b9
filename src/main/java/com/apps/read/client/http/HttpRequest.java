/*
 * Adapts an HttpMethod value and a URL string into a request Apache HttpClient can execute: the
 * method name comes from the enum's toString and the URI is parsed from the string on every getURI
 * call. It can also carry an entity, which clone copies.
 */
package com.apps.read.client.http;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.CloneUtils;

public final class HttpRequest extends HttpRequestBase implements HttpEntityEnclosingRequest {

    private final HttpMethod method;
    private HttpEntity entity;
    private String url;

    public static void prepare() {
    }

    public final String getUrl() {
        return url;
    }

    public HttpRequest(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
    }

    public final Object clone() throws CloneNotSupportedException {
        HttpRequest clone = (HttpRequest)super.clone();
        // Copies the entity through CloneUtils; a null entity stays null in the clone.
        if (entity != null)
            clone.entity = (HttpEntity)CloneUtils.clone(entity);
        return clone;
    }

    public final boolean expectContinue() {
        Header expect = getFirstHeader("Expect");
        // Case-insensitive, so "100-continue" also matches.
        return expect != null && "100-Continue".equalsIgnoreCase(expect.getValue());
    }

    public final HttpEntity getEntity() {
        return entity;
    }

    public final String getMethod() {
        return method.toString();
    }

    public final URI getURI() {
        URI uri = null;
        try {
            // An invalid URL prints a stack trace and yields null instead of throwing.
            uri = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return uri;
    }

    public final void setEntity(HttpEntity entity) {
        this.entity = entity;
    }
}
