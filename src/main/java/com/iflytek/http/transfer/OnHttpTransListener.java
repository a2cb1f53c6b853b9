package com.iflytek.http.transfer;

/**
 * Callbacks from the transfer engine while a response is received.
 */
public interface OnHttpTransListener {
	/**
	 * Returns 0 when the chunk is accepted; the implementations here return a nonzero code
	 * otherwise.
	 */
	public int writeData(byte[] data, int length);

	public void onComplete();

	public void onError(int errorno);

	public void onStart(long totalLength, String mimeType, String url, String updateKey, String contentDisposition, String contentLocation);
}
