package com.iflytek.business.speech;

import java.util.List;

/**
 * Callback interface used across processes. Its proxy sends every call one-way, so a callback
 * returns to the sender without waiting for the listener. An exception thrown inside the listener
 * does not reach the sender.
 */
public interface IRecognitionListener extends android.os.IInterface {
	/**
	 * 用户开始说话所回调
	 */
	public void onBeginningOfSpeech() throws android.os.RemoteException;

	/**
	 * 用户结束说话所回调
	 */
	public void onEndOfSpeech() throws android.os.RemoteException;

	/**
	 * 音量变化所回调
	 * @param v 音量大小
	 */
	public void onVolumeChanged(int v) throws android.os.RemoteException;

	/**
	 * 发生错误回调
	 * @param error 错误代码
	 */
	public void onError(int error) throws android.os.RemoteException;

	/**
	 * 语音识别完成所回调
	 * @param results 识别结果，请参见@link RecognizerResult
	 * @throws android.os.RemoteException
	 */
	public void onResults(List results) throws android.os.RemoteException;

	/**
	 * 文本搜索完成所回调
	 * @param results 识别结果，请参见@link RecognizerResult
	 * @param type 搜索的类型
	 * @throws android.os.RemoteException
	 */
	public void onSearchResults(List results,int type) throws android.os.RemoteException;

	/**
	 * 上传词表回调
	 * @param result 上传结果，null表示失败
	 * @param error 错误码
	 * @throws android.os.RemoteException
	 */
	public void onUploadCustomData(String result,int error) throws android.os.RemoteException;
	
	/**
	 * 返回部分识别结果
	 */
	public void onPartialResults(List in) throws android.os.RemoteException;
	
}
