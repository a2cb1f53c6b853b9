package com.iflytek.client.recorder;

/**
 * Receives recorded PCM on the recorder thread; timeMs is the time since recording began.
 */
public interface PcmRecordListener {

	/**
	 * Only the first size bytes of data are valid; the recorder refills the same array for the
	 * next chunk.
	 */
	void onRecordData(byte[] data, int size, long timeMs);
}
