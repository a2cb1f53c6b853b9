package com.iflytek.business.speech.aitalk.interfaces;

/**
 * 语音唤醒回调接口
 */
public interface IIvwListener {
	/** 唤醒成功 */
	public void onIvwResult();

	/** 唤醒出错 */
	public void onIvwError(int errorCode);
}
