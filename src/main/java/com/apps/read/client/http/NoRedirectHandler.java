/*
 * Redirect policy that declines every redirect: isRedirectRequested always returns false and
 * getLocationURI returns null, so 3xx responses come back as they are.
 */
package com.apps.read.client.http;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

final class NoRedirectHandler implements RedirectHandler {
    private NoRedirectHandler() { }
    NoRedirectHandler(byte b) { this(); }
    public final URI getLocationURI(HttpResponse response, HttpContext context) { return null; }
    public final boolean isRedirectRequested(HttpResponse response, HttpContext context) { return false; }
}
