package com.iflytek.http.transfer;

import com.iflytek.http.interfaces.HttpContext;
import com.iflytek.http.interfaces.HttpSimpleRequest;
import com.iflytek.http.listener.OnHttpRequestListener;

/**
 * 非上传或者下载请求
 */
public final class BufferedRequest implements OnHttpTransListener, HttpSimpleRequest {
	/**
	 * Timestamp-based by default, so two requests built in the same millisecond share an id.
	 */
	private long id;
	private int type;

	private HttpDownloadThread engine;
	private OnHttpRequestListener listener;

	private byte[] buffer;
	private int bufferPos;

	private int maxRetries;
	private int retryDelay;

	private boolean cancelled;

	/**
	 * Construct a new HttpRequest with get/post methods
	 */
	public BufferedRequest() {
		this(System.currentTimeMillis(), 0, 0, 0, null);
	}

	/**
	 * Construct a new HttpRequest with get/post methods, use the proxy and credentials of the context.
	 * 
	 * @param type
	 * @param maxRetries
	 * @param retryDelay
	 * @param context
	 */
	public BufferedRequest(int type, int maxRetries, int retryDelay, HttpContext context) {
		this(System.currentTimeMillis(), type, maxRetries, retryDelay, context);
	}

	/**
	 * Construct a new HttpRequest with get/post methods, use the proxy and credentials of the context.
	 * 
	 * @param id
	 * @param type
	 * @param maxRetries
	 * @param retryDelay
	 * @param context
	 */
	public BufferedRequest(long id, int type, int maxRetries, int retryDelay, HttpContext context) {
		this.id = id;
		this.type = type;
		this.maxRetries = maxRetries;
		this.retryDelay = retryDelay;

		// Without a context the engine gets no Android context, proxy or credentials.
		if (null != context) {
			engine = new HttpDownloadThread(context.getContext(), this);
			engine.setProxy(context.getHttpHost());
			engine.setCredentials(context.getUserPasswordCred());
		} else {
			engine = new HttpDownloadThread(null, this);
		}
	}

	@Override
	public final int writeData(byte[] data, int length) {
		// Accepts a chunk only if onStart sized a buffer and the chunk fits in the space left.
		// Returns -1 otherwise, including when the response length was unknown.
		if (buffer != null && data != null && length >= 0 && length <= data.length
				&& length <= buffer.length - bufferPos) {
			System.arraycopy(data, 0, buffer, bufferPos, length);
			bufferPos += length;
			return 0;
		} else
			return -1;
	}

	@Override
	public final void onComplete() {
		if (!cancelled && listener != null) {
			// A null buffer means onStart never got a usable length, which is reported as error
			// 901.
			if (buffer != null) {
				listener.onResult(buffer, this);
			} else {
				listener.onError(901, this);
			}
		}
	}

	@Override
	public final void onError(int reason) {
		if (!cancelled && listener != null)
			listener.onError(reason, this);
	}

	@Override
	public final void onStart(long totalLength, String mimeType, String url, String updateKey, String contentDisposition, String contentLocation) {
		// Only a positive length that fits in an int allocates a buffer; any other length leaves
		// the buffer as it is.
		if (totalLength > 0 && totalLength <= Integer.MAX_VALUE) {
			buffer = new byte[(int) totalLength];
			bufferPos = 0;
		}
	}

	@Override
	public final void cancel() {
		// Set before stopping the engine so that callbacks still in flight report nothing.
		cancelled = true;
		engine.cancel();
	}

	@Override
	public final void get(String url) {
		// Cleared so a request can be issued again after cancel(); a transfer thread runs only
		// once, so a cancelled or ended one is replaced.
		engine = engine.renew();
		cancelled = false;
		engine.startDownload(url, 0, null, maxRetries, retryDelay);
	}

	@Override
	public final long getId() {
		return id;
	}

	@Override
	public final int getType() {
		return type;
	}

	@Override
	public final void post(String url, byte[] data) {
		engine = engine.renew();
		cancelled = false;
		engine.startUpload(url, data, maxRetries, retryDelay);
	}

	@Override
	public final void setOnHttpRequestListener(OnHttpRequestListener listener) {
		this.listener = listener;
	}
}
