/*
 * Runs one HttpRequest on a background thread and reports the outcome to a ResponseCallback on the
 * main thread. doInBackground stores the request, publishes TASK_START, executes it, and publishes
 * either TASK_COMPLETE with an HttpResult or TASK_ERROR with the exception; onProgressUpdate turns
 * those codes into status changes and onSuccess or onFailure calls. executeRequest turns every
 * exception type into HttpException so one catch covers them.
 */
package com.apps.read.client.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public final class HttpRequestTask extends BaseTask {

    private final AbstractHttpClient client;
    private final HttpContext context;
    private final ResponseCallback callback;
    private final String charset;
    private HttpRequest request;
    private String requestUrl;

    private TaskStatus status;

    static {
        noRedirectHandler = new NoRedirectHandler((byte) 0);
    }

    public HttpRequestTask(AbstractHttpClient client, HttpContext context, ResponseCallback callback) {
        status = TaskStatus.WAITING;
        // Responses are always decoded as UTF-8, whatever charset the server declares.
        charset = "UTF-8";

        this.client = client;
        this.context = context;
        this.callback = callback;
    }

    private HttpResult executeRequest(HttpRequestBase request) throws HttpException {
        try {
            // A request cancelled before sending returns null, so only TASK_START is published and
            // the callback gets neither onSuccess nor onFailure.
            if (isCancelled()) {
                return null;
            }

            HttpResponse response = client.execute(request, context);
            if (response == null) {
                throw new HttpException("response is null");
            }
            if (isCancelled()) {
                // The body is consumed so the pooled connection is released for reuse.
                EntityUtils.consume(response.getEntity());
                return null;
            }

            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            // Any status of 300 or more becomes an HttpException, e.g. 404 gives the message
            // "statusCode=404Not Found".
            if (statusCode >= 300) {
                EntityUtils.consume(response.getEntity());
                throw new HttpException("statusCode=" + statusCode + statusLine.getReasonPhrase());
            }

            HttpEntity entity = response.getEntity();
            Object obj = entity != null ? readEntity(entity, charset) : null;

            return new HttpResult(response, obj, requestUrl);
        } catch (UnknownHostException e) {
            throw new HttpException(e.toString());
        } catch (IOException e) {
            throw new HttpException(e.toString());
        } catch (NullPointerException e) {
            // NullPointerException and other Throwables are wrapped as IOException text first, so
            // the message reads like "java.io.IOException: ...".
            throw new HttpException(new IOException(e.getMessage()).toString());
        } catch (HttpException e) {
            throw e;
        } catch (Throwable e) {
            throw new HttpException(new IOException(e.getMessage()).toString());
        }
    }

    private static String readEntity(HttpEntity entity, String charset)
        throws IOException {
        String result = null;
        if (entity != null) {
            BufferedReader reader = null;
            InputStream stream = null;
            StringBuilder sb = new StringBuilder();
            try {
                stream = entity.getContent();
                reader = new BufferedReader(new InputStreamReader(stream, charset));
                String line;
                // readLine drops line terminators and each line gets '\n', then trim removes the
                // edges: "a\r\nb\r\n" becomes "a\nb".
                while ((line = reader.readLine()) != null)
                    sb.append(line).append('\n');
            } finally {
                if (stream != null) stream.close();
            }
            result = sb.toString().trim();
        }

        return result;
    }

    private static final NoRedirectHandler noRedirectHandler;

    private Void executeInBackground(Object... params) {
        if (status == TaskStatus.CANCELLED) {
            return null;
        }

        // With no arguments nothing is published, so the callback is never called.
        if (params == null || params.length == 0) {
            return null;
        }

        try {
            if (status != TaskStatus.CANCELLED) {
                request = (HttpRequest)params[0];
                requestUrl = request.getUrl();
                publishProgress(TASK_START);
                HttpResult result = executeRequest(request);
                if (result != null) {
                    // Two values, matching the length check in the success branch of
                    // onProgressUpdate.
                    publishProgress(TASK_COMPLETE, result);
                }
            }
        } catch (HttpException e) {
            // Three values, matching the length check in the error branch of onProgressUpdate.
            publishProgress(TASK_ERROR, e, e.getMessage());
        }

        return null;
    }

    protected final Object doInBackground(Object... objects) {
        return executeInBackground(objects);
    }

    protected final void onProgressUpdate(Object... values) {
        int code = 0;
        if (status == TaskStatus.CANCELLED) return;
        if (values == null || values.length == 0) return;

        // Without a callback the status stays unchanged, since the switch is never reached.
        if (callback == null) return;

        // values[0] must be an Integer task code; TASK_START only moves status to STARTED.
        code = (Integer) values[0];
        switch (code) {
            case TASK_START:
                status = TaskStatus.STARTED;
                break;

            case TASK_ERROR:
                if (values.length == 3) {
                    status = TaskStatus.FAILURE;
                    callback.onFailure();
                }
                break;

            case TASK_COMPLETE:
                if (values.length == 2) {
                    status = TaskStatus.SUCCESS;
                    callback.onSuccess((HttpResult) values[1]);
                }
                break;

            default:
                break;
        }
    }

}
