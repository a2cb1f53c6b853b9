/*
 * Owns one Apache HttpClient shared by every request it sends, plus a three-thread TaskExecutor.
 * send wraps a URL in an HttpRequest, creates an HttpRequestTask bound to the client and the
 * callback, and executes it on that pool, returning the task at once.
 */
package com.apps.read.client.http;

import org.apache.http.HttpVersion;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public final class HttpManager {

    private final DefaultHttpClient client;

    public HttpManager() {
        BasicHttpParams params = new BasicHttpParams();
        // Waiting for a pooled connection, reading and connecting each time out after 15 seconds.
        ConnManagerParams.setTimeout(params, 15000L);
        HttpConnectionParams.setSoTimeout(params, 15000);
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        // At most 10 connections overall and 10 to any one route, shared across all tasks.
        ConnPerRouteBean perRoute = new ConnPerRouteBean(10);
        ConnManagerParams.setMaxConnectionsPerRoute(params, perRoute);
        ConnManagerParams.setMaxTotalConnections(params, 10);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // If SslSocketFactory.getInstance returns null, Scheme throws IllegalArgumentException and
        // this constructor fails.
        schemeRegistry.register(new Scheme("https", SslSocketFactory.getInstance(), 443));
        // ThreadSafeClientConnManager lets the pool threads share this one client concurrently.
        client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemeRegistry), params);

        executor = new TaskExecutor(3);//线程池调用
        context = new BasicHttpContext();
    }

    private final TaskExecutor executor;
    private final HttpContext context;

    public final HttpRequestTask send(HttpMethod method, String url, ResponseCallback callback) {
        if ((url == null)) {
            throw new IllegalArgumentException("url may not be null");
        }

        HttpRequest request = new HttpRequest(method, url);
        // Each task gets a child context that reads through to the shared context but keeps its
        // own attributes local.
        HttpRequestTask task = new HttpRequestTask(client, new BasicHttpContext(context), callback);
        HttpRequest.prepare();
        task.execute(executor, new Object[]{request});
        return task;
    }
}
