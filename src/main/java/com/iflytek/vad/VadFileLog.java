package com.iflytek.vad;

/**
 * Debug dump of recorded and sent audio. Dumping is off in this build, so every call does nothing.
 */
public class VadFileLog {

	/**
	 * Does nothing in this build; sampleRate is ignored as well.
	 */
	public static void open(int sampleRate) {
	}

	public static void close() {
	}

	public static void writeOriginalData(byte[] data) {
	}

	public static void writeVadSent(byte[] data) {
	}
}
