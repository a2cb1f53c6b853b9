package com.iflytek.business.speech.aitalk.interfaces;

import java.util.List;

/**
 * 本地语法识别回调接口
 */
public interface IAitalkListener {
	/** 识别出错 */
	public void onError(int errorCode);

	/** 识别结果，元素为AitalkResult */
	public void onResults(List results);
}
