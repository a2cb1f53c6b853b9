/*
 * Declares the resource-type code 0 for TTS resources.
 */
package com.iflytek.business.operation.interfaces;

public interface DownResType {
	/**
	 * TTS资源
	 */
	public final static int TTS_RESURCE = 0;
}
