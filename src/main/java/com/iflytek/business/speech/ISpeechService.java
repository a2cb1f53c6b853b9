package com.iflytek.business.speech;

/**
 * Speech service interface called across processes. Every call is two-way: the caller blocks until
 * the service method returns, and any exception the service reports is rethrown to the caller.
 * Recognition, upload, search and synthesis results come later through the listener passed in. A
 * null listener is sent as a null binder and reaches the service as null.
 */
public interface ISpeechService extends android.os.IInterface {
	/**
	 *  启动语音识别 
         itr:识别回调接口	         
         根据intent内容running识别模式:     		1,连续语音说话中会产生多条语音识别结果       		2,只有一次识别，说话停止后一次给出取值     		0,只有一次识别，可以说一次，也可以说多次，只有超时后停止一段时间后才会给出最终结果	 
	 */
	public void startRecognize(android.content.Intent intent,
			IRecognitionListener itr) throws android.os.RemoteException;

	/**
	 * 停止录音(边录边识别) 
         itr:识别回调接口         
         停止录音，但不会停止识别，识别完成后回调
	 */
	public void stopRecognize(IRecognitionListener itr)
			throws android.os.RemoteException;


	/**
	 * 取消录音
         itr:识别回调接口         
         取消录音，识别录音相当于空操作。
 	 */
	public void abortRecognize(IRecognitionListener itr)
			throws android.os.RemoteException;

	/**
	 * 识别是否正在进行
         itr:识别回调接口         
         识别是否正在进行(有可能正在录音),相当于按下屏蔽即将录音。
	 */
	public boolean isRecognizing(IRecognitionListener itr)
			throws android.os.RemoteException;

	/**
	 *  上传用户数据，可用来增加字、词、用户热词分析
         wl:用户热词内容，以分行分隔，单行为一个词；
        		数据为空时，更新之前缓存的用户热词
        wltype:wltype为1上传字或词，为2为增量用户热词维护
        itr:回调接口         
	 */
	public void uploadCustomData(String[] wl, String wltype,
			IRecognitionListener itr) throws android.os.RemoteException;

	/**
	 *  搜索命令，也可搜索文本格式用户热词
         *  key:需要识别的字符串 
         *  type:搜索类型(@ConstantsBusiness:SEARCH_REMOTE		远程指令     精细模式识别，需要上网     SEARCH_LOCAL		本地指令     缺省模式识别，本地离线识别 )	 
	 */
	public void searchText(java.lang.String key,java.lang.String type,IRecognitionListener itr)
			throws android.os.RemoteException;
	/**
	 *  编译生成语法，用于离线识别 
         para:语法字节数据     
         注：本方法只有当本地识别使用NATIVE方式且HasDone=false时调用。否则不会真正编译语法。
	 */
	public boolean buildGrammar(byte[] para) throws android.os.RemoteException;
	
	
	/**
	 *  添加本地词库 
         libName:添加的词库名      sub:需要添加的词   
         该方法会更改源词库数据，导致用户热词文件（以及其他依赖该词库的内容）需要重新编译。
	 */
	public int addLexicon(java.lang.String libName, java.lang.String[] sub)
			throws android.os.RemoteException;
	
	
	/**
	 *  简单文字合成
         text:需要合成语音的文字 
         itr:回调接口	    
	 */
	public void speak(java.lang.String text, java.lang.String[] sname, ITtsListener itr)
			throws android.os.RemoteException;

	
	
	/**
	 * 停止合成
	 */
	public int stopSpeak(ITtsListener itr)
			throws android.os.RemoteException;
	
	
	/**
	 * 是否正在合成语音 
         itr:合成回调接口          
	 */
	public boolean isSpeaking(ITtsListener itr) 
			throws android.os.RemoteException;
	
}
