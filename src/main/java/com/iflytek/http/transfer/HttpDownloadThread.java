/*
 * Runs one HTTP transfer on a background thread: a GET download that can resume from an offset, or
 * a POST that sends a byte array or a file. startDownload or startUpload stores the target and
 * retry limits and starts the thread; run() then builds a new client, sends the request built by
 * buildRequest, follows redirects by hand and streams the body to the listener. Each failure goes
 * through shouldRetry, which may sleep and set the retrying flag. The finally block of run() then
 * either calls run() again or reports a single error code. cancel() can be called from another
 * thread; renew() supplies a fresh thread, because a finished Thread cannot be started again.
 */
package com.iflytek.http.transfer;

import android.content.Context;
import android.os.PowerManager;
import android.os.Process;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * HTTP传输线程
 */
final class HttpDownloadThread extends Thread {

    /** 通讯接口 */
    private OnHttpTransListener listener;

    /** 应用程序上下文 */
    private Context context;

    /** 代理服务器 */
    private HttpHost proxy;

    /** 凭证数据(用户认证) */
    private Credentials credentials;

    /** 文件对象 */
    private File file;

    /** HTTP传输处理 */
    private HttpClient httpClient;

    /** 下载超时重试次数 */
    private int maxRetries;

    /** 缓冲大小 */
    private int bufferSize;

    /** 已重试次数 */
    private int retryCount;

    /** 缓存文件ETag值，重连时用以判断文件是否有修改 */
    private String etag;

    /** 任务地址 */
    private String url;

    /** 断点续传开始数 */
    private long resumeOffset;

    /** POST 上传数据 */
    private byte[] postData;

    /** HTTP传输方式 */
    private volatile HttpRequestBase request;

    /** 超时重试的间隔(ms) */
    private int retryDelay;

    /** 用户取消下载任务 */
    private volatile boolean cancelled;

    /** 重试或重定向时再次发送请求 */
    private boolean retrying;

    /** 已跟随的重定向次数 */
    private int redirectCount;

    /** 传输模式, 为1则是下载模式，为2则是通过post传输模式 */
    private int requestMode;

    /**
     * @param context
     *            用于获取唤醒锁的上下文，可为空
     * @param listener
     *            传输过程的回调接口，不能为空
     */
    public HttpDownloadThread(Context context, OnHttpTransListener listener) {
        // The fields are assigned before the null check, but a null listener still makes
        // construction throw, so no instance is ever returned with a null listener.
        this.context = context;
        this.listener = listener;
        if (listener == null) {
            throw new NullPointerException("the OnHttpTransListener object can not be null");
        }
    }

    /**
     * Extracts the MIME type from a String.
     * 
     * @param mimeType
     *            The String possibly containing a MIME type.
     * @return The MIME type without parameters, or null if none was given.
     */
    private static String parseMimeType(String mimeType) {
        // Lower-cases the value and keeps only the part before the first semicolon. For example, "
        // Text/HTML; charset=UTF-8" gives "text/html". A null argument throws inside the try and
        // is caught, so the result is then null.
        String newMimeType = null;
        try {
            newMimeType = mimeType.trim().toLowerCase(Locale.ENGLISH);
            final int semicolonIndex = newMimeType.indexOf(';');
            if (-1 != semicolonIndex) {
                newMimeType = newMimeType.substring(0, semicolonIndex);
            }
        } catch (final NullPointerException npe) {
            newMimeType = null;
        }
        return newMimeType;
    }

    /**
     * 执行HTTP传输
     */
    @Override
    public final void run() {
        // Every pass, including each retry or redirect, starts here. The client, the wake lock and
        // the request are all rebuilt and then released again in finally.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        int downloadError = 0;
        PowerManager.WakeLock wakeLock = null;
        try {
            // bufferSize is set only by startDownload and startUpload (4096). A thread started
            // some other way would allocate a zero-length buffer here.
            byte[] pushBuffer = new byte[bufferSize];
            long downloadMax = 0;
            // The byte count starts at the resume offset, so that downloadBytes and downloadMax
            // below both measure the whole file and not just this response.
            long downloadBytes = this.resumeOffset;
            if (null != context) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // A partial wake lock keeps the CPU running during the transfer. It is taken only
                // when a context was given and is released in finally.
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Android/InputMethod_HTTP");
                wakeLock.acquire();
            }
            // 创建并初始化HTTP请求实体对象 HttpClient
            final HttpParams params = new BasicHttpParams();
            // Both the connect and the read timeouts are 20 seconds. A read that stalls longer
            // throws an IOException, which becomes error 803 and a retry.
            HttpConnectionParams.setStaleCheckingEnabled(params, false);
            HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
            HttpConnectionParams.setSoTimeout(params, 20 * 1000);
            HttpConnectionParams.setSocketBufferSize(params, 8192);
            // Automatic redirects are turned off so that 301, 302, 303 and 307 reach the code
            // below, which counts them and resends the request itself.
            HttpClientParams.setRedirecting(params, false); // 控制HTTP客户端是否应该自动地重定向
            HttpProtocolParams.setUserAgent(params, "Android/InputMethod");

            final SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

            // 创建一个线程安全的连接管理器
            final ThreadSafeClientConnManager threadSafeClientConnManager = new ThreadSafeClientConnManager(params,
                    schemeRegistry);
            // 创建一个在非UI线程发送HTTP 请求的工具
            DefaultHttpClient tmpClient = new DefaultHttpClient(threadSafeClientConnManager, params);
            // A proxy or credentials set through setProxy or setCredentials apply to every pass,
            // because the client is rebuilt from these fields each time.
            if (null != proxy) {
                tmpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }

            if (null != credentials) {
                tmpClient.getCredentialsProvider().setCredentials(AuthScope.ANY, credentials);
            }

            // Kept in the field so that finally can shut down its connection manager even when the
            // code returns early.
            httpClient = tmpClient;

            // 创建请求
            request = buildRequest();

            // A cancel that arrived before the request was sent ends the pass with no error.
            // Because cancelled is set, finally neither retries nor reports.
            if (cancelled) {
                downloadError = 0;
                return;
            }

            // 是否取消任务
            if (cancelled) {
                downloadError = 0;
                return;
            }

            // 执行具体的HTTP操作
            HttpResponse response = null;
            try {
                // An abort from cancel() while this call is blocked makes it fail. The failure
                // path below may still sleep in shouldRetry, but finally then does nothing further
                // because cancelled is set.
                response = httpClient.execute(request);
            } catch (IllegalArgumentException e) {
                // Error 900 marks a request the client rejects as invalid. It is still counted as
                // a retry.
                downloadError = 900;
                request.abort();
                shouldRetry();
                return;
            } catch (IOException e) {
                downloadError = 803;
                request.abort();
                shouldRetry();
                return;
            }

            // 是否为断点续传
            boolean continuingDownload = resumeOffset > 0;

            // 返回码
            int responseCode = response.getStatusLine().getStatusCode();
            // Only these four redirect codes are followed. Any other 3xx falls through to the
            // final else and is treated as error 803.
            if (responseCode == HttpStatus.SC_MOVED_PERMANENTLY || responseCode == HttpStatus.SC_MOVED_TEMPORARILY
                    || responseCode == HttpStatus.SC_SEE_OTHER || responseCode == HttpStatus.SC_TEMPORARY_REDIRECT) {
                Header locationHeader = response.getFirstHeader("Location");
                if (null != locationHeader) {
                    try {
                        // The Location value is resolved against the current url, so relative
                        // redirects work. The request is then sent again to the new url, up to
                        // five redirects; more end as error 803.
                        url = new URI(url).resolve(new URI(locationHeader.getValue())).toString();
                    } catch (URISyntaxException e) {
                        // A Location that cannot be parsed as a URI takes the same 900 path as an
                        // invalid request.
                        downloadError = 900;
                        request.abort();
                        shouldRetry();
                        return;
                    }
                    // 已记录重定向地址，结束本次请求
                    request.abort();
                    // The request is resent for the first five redirects. The sixth sets error
                    // 803, and finally reports it without retrying. redirectCount is reset only by
                    // startDownload or startUpload.
                    retrying = ++redirectCount <= 5;
                    if (!retrying) {
                        downloadError = 803;
                    }
                } else {
                    // 缺少重定向地址，按下载失败处理
                    downloadError = 803;
                    // A redirect without a Location header counts as a failed attempt and goes
                    // through shouldRetry.
                    request.abort();
                    shouldRetry();
                    return;
                }
            } else if (!continuingDownload && responseCode == HttpStatus.SC_OK
                    || continuingDownload && responseCode == HttpStatus.SC_PARTIAL_CONTENT) {
                // 获取头部的相关信息

                // 文件名
                String disposition = null;
                Header headerDisposition = response.getFirstHeader("Content-Disposition");
                if (null != headerDisposition) {
                    disposition = headerDisposition.getValue();
                }

                // 定位
                String location = null;
                Header headerLocation = response.getFirstHeader("Content-Location");
                if (null != headerLocation) {
                    location = headerLocation.getValue();
                }

                // 获取MIME类型
                String mimeTypeString = null;
                Header headerMIMEType = response.getFirstHeader("Content-Type");
                if (null != headerMIMEType) {
                    mimeTypeString = parseMimeType(headerMIMEType.getValue());
                }
                // 获取返回内容大小
                String lengthString = null;

                // Check to see if the content length is specified
                Header lenHeader = response.getFirstHeader("Content-Length");
                if (null != lenHeader) {
                    lengthString = lenHeader.getValue();
                }

                // check to see if a new ETag has been sent
                String newETag = null;
                Header ETagHeader = response.getFirstHeader("ETag");
                if (null != ETagHeader) {
                    newETag = ETagHeader.getValue();
                }

                // 计算文件总大小
                downloadMax = (null == lengthString ? 0 : Long.parseLong(lengthString));
                // The total is the Content-Length plus the resume offset. For example, resuming at
                // 1000 with a Content-Length of 4000 gives downloadMax 5000. A non-numeric length
                // throws NumberFormatException, which the outer catch turns into error 807.
                if (downloadBytes > 0) {
                    downloadMax += downloadBytes;
                }
                // A missing or zero length makes downloadMax 0 on a fresh download, and that is
                // handled as error 903 with a retry. Data without a declared size is never
                // streamed.
                if (downloadMax <= 0) {
                    downloadError = 903;
                    request.abort();
                    shouldRetry();
                    return;
                }
                // The listener gets the full expected size, the MIME type without parameters, and
                // the final URL after any redirects.
                listener.onStart(downloadMax, mimeTypeString, url, newETag, disposition, location);

                InputStream instream = null;
                try {
                    // A status of 200 while resuming, or 206 on a fresh download, never reaches
                    // this point. It falls to the final else as error 803.
                    instream = response.getEntity().getContent();
                } catch (IOException e) {
                    downloadError = 803;
                    request.abort();
                    shouldRetry();
                    return;
                }

                // 是否取消任务
                if (cancelled) {
                    downloadError = 0;
                    return;
                }

                int bytesRead = -1;
                // The loop ends only on end of stream, a read error, a rejected chunk, or
                // cancellation. If cancelled, it exits with downloadError still 0, so nothing is
                // reported.
                while (!cancelled) {
                    try {
                        bytesRead = instream.read(pushBuffer);
                    } catch (IOException e) {
                        downloadError = 803;
                        request.abort();
                        shouldRetry();
                        return;
                    }
                    // End of stream counts as success only when the received bytes exactly match
                    // downloadMax. A short or over-long body is treated as a network failure and
                    // retried.
                    if (-1 == bytesRead) {
                        // 数据下载不完整，直接视为网络异常
                        if (downloadBytes != downloadMax) {
                            downloadError = 803;
                            request.abort();
                            shouldRetry();
                            return;
                        }
                        // onComplete is called only here, after the byte count matched.
                        listener.onComplete();
                        return;
                    } else {
                        // 交由回调处理数据
                        downloadError = listener.writeData(pushBuffer, bytesRead);
                        if (downloadError != 0) {
                            // 取消下载
                            if (null != request) {
                                request.abort();
                            }
                            return;
                        }
                        // The count is advanced only after writeData accepts the chunk, so bytes the
                        // listener rejected are never counted.
                        downloadBytes += bytesRead;
                    }
                }
            } else {
                // Error downloading
                if (HttpStatus.SC_REQUEST_TIMEOUT == responseCode) {
                    // Status 408 gets its own code, 801. Every other unexpected status, including
                    // a wrong 200/206 for the resume state, gives 803. Both are retried.
                    downloadError = 801;
                } else {
                    downloadError = 803;
                }
                request.abort();

                shouldRetry();
                return;
            }
        } catch (Exception ex) {
            // This catches anything not handled above, such as a parse failure or a runtime
            // exception thrown by the listener. It gives error 807 and is not retried.
            ex.printStackTrace();
            downloadError = 807;
            if (null != request) {
                request.abort();
            }
        } finally {
            // The wake lock and the connection manager are released before any rerun, so a retry
            // or redirect pass acquires fresh ones.
            if (null != wakeLock) {
                wakeLock.release();
            }
            if (null != httpClient) {
                httpClient.getConnectionManager().shutdown();
                httpClient = null;
            }
            // A retry or a redirect sends the request again. Cancellation suppresses onError, so
            // a cancelled task reports nothing at all. Callbacks run on this thread, not the
            // caller's.
            if (retrying && !cancelled) {
                // The flag is cleared first, because run() sets it again only if this new pass
                // also needs a retry. Each rerun is a nested call on the same thread.
                retrying = false;
                run();
            } else if (0 != downloadError && !cancelled) {
                listener.onError(downloadError);
            }
        }
    }

    /**
     * 构造HTTP请求
     * 
     * @return 下载模式为GET请求，其余为POST请求
     */
    private HttpRequestBase buildRequest() {
        InputStreamEntity input;
        HttpRequestBase requestBase;

        // Mode 1 is set by startDownload and builds a GET. Every other mode builds a POST.
        if (requestMode == 1) {
            requestBase = new HttpGet(url);
            if (resumeOffset > 0) {
                if (null != etag) {
                    requestBase.addHeader("If-Match", etag);
                }
                // For example, an offset of 1000 sends "bytes=1000-". When an ETag is known,
                // If-Match is added too, so a server honouring it answers with an error status
                // instead of 206 if the file has changed.
                requestBase.addHeader("Range", "bytes=" + resumeOffset + "-");
            }
        } else {
            // Mode 2, set by startUpload, sends postData as the body. Any other mode streams the
            // file with a fixed length and no chunking.
            requestBase = new HttpPost(url);
            try {
                if (requestMode == 2) {
                    ((HttpPost) requestBase).setEntity(new ByteArrayEntity(postData));
                } else {
                    // If the file cannot be opened, the POST is still returned, with no body.
                    input = new InputStreamEntity(new FileInputStream(file), file.length());
                    input.setContentType("binary/octet-stream");
                    input.setChunked(false);
                    ((HttpPost) requestBase).setEntity(input);
                }
            } catch (FileNotFoundException e) {
                // 文件不存在时不设置请求体
            }
        }

        return requestBase;
    }

    /**
     * 记录一次重试，未超过次数时等待重试间隔
     * 
     * @return 是否还可以重试
     */
    private boolean shouldRetry() {
        // The counter is only reset by startDownload or startUpload. Once it reaches maxRetries
        // the delay is skipped and the error is reported. Otherwise run() sends the request again
        // once the caller has returned.
        retryCount++;
        // With maxRetries 3, the first and second failures sleep and retry, and the third is
        // reported. That makes at most three attempts in all, not counting redirects. A value of 0
        // or 1 means no retry.
        if (retryCount < maxRetries) {
            try {
                // This sleep runs on the transfer thread itself, before run() returns. An
                // interrupt only shortens the delay; the retry still happens.
                sleep(retryDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            retrying = true;
            return true;
        }
        return false;
    }

    /**
     * 取消请求
     */
    public final void cancel() {
        // The flag is volatile, so the transfer thread sees it at its next check. Aborting the
        // current request also unblocks a pending execute or read.
        cancelled = true;
        if (null != request) {
            if (!request.isAborted()) {
                request.abort();
            }
        }
    }

    /**
     * 开始下载
     * 
     * @param url
     *            下载地址
     * @param resumeOffset
     *            断点续传开始位置
     * @param etag
     *            文件属性
     * @param maxRetries
     *            超时重试次数
     * @param retryDelay
     *            超时重试间隔
     */
    public final void startDownload(String url, long resumeOffset, String etag, int maxRetries, int retryDelay) {
        // Resets the retry and redirect counters, so every new download gets the full retry budget
        // and redirect limit.
        requestMode = 1;
        this.url = url;
        bufferSize = 4096;
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
        this.resumeOffset = resumeOffset;
        retryCount = 0;
        redirectCount = 0;
        this.etag = etag;
        // 未曾运行，开始运行
        if (!isAlive()) {
            // The thread is started only if it is not already running. If it is running, only the
            // fields change, and the running pass picks them up on its next retry. A thread that
            // has already finished cannot be started again; use renew() first.
            start();
        }
    }

    /**
     * 开始上传
     * 
     * @param url
     *            上传地址
     * @param data
     *            上传数据
     * @param maxRetries
     *            超时重试次数
     * @param retryDelay
     *            超时重试间隔
     */
    public final void startUpload(String url, byte[] data, int maxRetries, int retryDelay) {
        // Mode 2 makes buildRequest send data as a POST body. The counters are reset, just as in
        // startDownload.
        requestMode = 2;
        this.url = url;
        bufferSize = 4096;
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
        postData = data;
        retryCount = 0;
        redirectCount = 0;
        // 未曾运行，开始运行
        if (!isAlive()) {
            start();
        }
    }

    /**
     * 线程只能运行一次：已取消或已结束时，新建一个相同上下文、代理和凭证的传输线程
     * 
     * @return 可以开始传输的线程
     */
    final HttpDownloadThread renew() {
        // Returns this thread while it is still unstarted or running and not cancelled. Otherwise
        // it returns a new instance.
        if (!cancelled && getState() != State.TERMINATED) {
            return this;
        }
        // Only the context, listener, proxy and credentials carry over. The URL, mode, offset and
        // retry settings must be given again through startDownload or startUpload.
        HttpDownloadThread thread = new HttpDownloadThread(context, listener);
        thread.setProxy(proxy);
        thread.setCredentials(credentials);
        return thread;
    }

    /**
     * 设置代理
     * 
     * @param proxy
     *            代理服务器
     */
    public final void setProxy(HttpHost proxy) {
        // Takes effect on the next pass of run(), since the client is built there from this field.
        this.proxy = proxy;
    }

    /**
     * 设置用户认证
     * 
     * @param credentials
     *            认证凭证
     */
    public final void setCredentials(Credentials credentials) {
        // The credentials are registered for any host and realm when the next client is built.
        this.credentials = credentials;
    }
}
