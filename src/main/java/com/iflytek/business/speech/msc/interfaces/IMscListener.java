package com.iflytek.business.speech.msc.interfaces;

/**
 * MSC语音识别回调接口
 */
public interface IMscListener {
	/** 发生错误 */
	public void onError(int errorCode);

	/** 文本搜索结果，result为null时errorCode为错误码 */
	public void onSearchResult(byte[] result, int errorCode);

	/** 识别结果 */
	public void onResult(byte[] result, boolean isLast);

	/** 会话开始 */
	public void onSessionBegin();

	/** 本次会话的上下行流量 */
	public void setLastTrafficFlow(int upFlow, int downFlow);

	/** 上传联系人结果，grammarId为null时errorCode为错误码 */
	public void onContactGrammarID(String grammarId, int errorCode);
}
