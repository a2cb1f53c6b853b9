package com.iflytek.business.speech.tts.interfaces;

/**
 * Receives audio produced by the local engine; length gives how many bytes of buffer to use.
 */
public interface IAisoundListener {

	/**
	 * aisound引擎监听回调，监听合成音频
	 *
	 * @param buffer 合成音频
	 * @param length buffer长度
	 */
	public void onOutPutCallBack(byte[] buffer, int length);
}
