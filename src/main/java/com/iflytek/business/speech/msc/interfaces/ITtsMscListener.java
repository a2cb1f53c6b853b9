package com.iflytek.business.speech.msc.interfaces;

/**
 * TTS服务端合成监听器
 *
 */
public interface ITtsMscListener {

	/**
	 * 监听返回音频字节数组
	 *
	 * @param buffer 音频字节数组
	 * @param pos 当前播放的位置
	 */
	public boolean onAudioGet(byte[] buffer, int pos);
}
