/*
 * Declares the speech service that a client drives across processes. It covers recognition start,
 * stop, abort and status, word-list upload, text search, grammar building, lexicon additions, and
 * starting, stopping and querying speech synthesis. A call goes from a Proxy method through
 * mRemote.transact to Stub.onTransact, which reads the arguments in the order Proxy wrote them and
 * calls the subclass's implementation. Unlike IRecognitionListener, every call here is two-way:
 * the caller blocks until the service method returns, and an exception raised there is rethrown
 * through readException. Results come back either as an int or boolean in the reply, or later
 * through the IRecognitionListener the caller passes in.
 */
package com.iflytek.business.speech;

import android.os.RemoteException;

/**
 * Every method may throw RemoteException when the binder transaction to the service fails.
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
	
/**
 * The service process subclasses this to implement the methods. onTransact turns incoming
 * transactions into calls on them.
 */
public static abstract class Stub extends android.os.Binder implements ISpeechService {
	/**
	 * This must match the token each Proxy method writes first, because enforceInterface in
	 * onTransact rejects data that carries any other token.
	 */
	private static final String DESCRIPTOR = "com.iflytek.business.speech.ISpeechService";
		
	/** Construct the stub at attach it to the interface. */
	public Stub() {
		// This binds the object to DESCRIPTOR so that asInterface, called in the service's own
		// process, returns it without a Proxy.
		this.attachInterface(this, DESCRIPTOR);
	}
	
	/**
	 * Cast an IBinder object into an ISpeechService interface, generating a
	 * proxy if needed.
	 */
	public static ISpeechService asInterface(android.os.IBinder obj) {
		// A null binder gives a null service, not a Proxy wrapping null.
		if ((obj == null)) {
			return null;
		}
		// A non-null result means the service lives in this process, and its methods are called
		// directly.
		android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof ISpeechService))) {
			return ((ISpeechService)iin);
		}
		// The binder is remote, so calls are wrapped in a Proxy that parcels every argument.
		return new Proxy(obj);
	}
	
	public android.os.IBinder asBinder() {
		return this;
	}
	
	/**
	 * Each constant is the wire code of one method, as an offset from FIRST_CALL_TRANSACTION, and
	 * Proxy and onTransact both take it from here.
	 */
	static final int TRANSACTION_startRecognize	= (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_stopRecognize		= (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_abortRecognize	= (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_isRecognizing		= (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_uploadCustomData	= (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_searchText			= (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);	
	static final int TRANSACTION_buildGrammar		= (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
	static final int TRANSACTION_addLexicon			= (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
	static final int TRANSACTION_speak				= (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);	
	/**
	 * stopSpeak is +10 and isSpeaking is +9, the reverse of their declaration order. A client
	 * built outside this class must use these numbers.
	 */
	static final int TRANSACTION_stopSpeak			= (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
	static final int TRANSACTION_isSpeaking			= (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);	
	
	/**
	 * This runs on a binder thread of the service process. Every handled case reads the arguments
	 * in Proxy's write order, calls the method, and writes the status followed by any result.
	 */
	@Override
	public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
		switch (code) {
			// This answers the framework's descriptor query by writing DESCRIPTOR into reply.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			
			case TRANSACTION_startRecognize: {
				data.enforceInterface(DESCRIPTOR);
				android.content.Intent _arg0;
				// The leading int is a presence flag. 0 means Proxy sent a null Intent; any other
				// value means an Intent follows, rebuilt through Intent.CREATOR.
				if ((0 != data.readInt())) {
					_arg0 = android.content.Intent.CREATOR.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				IRecognitionListener _arg1;
				// readStrongBinder returns the caller's listener binder, and when it comes from
				// another process asInterface wraps it in a listener Proxy. The service's
				// callbacks through it are then one-way calls back to the client, and a null
				// binder becomes a null listener.
				_arg1 = IRecognitionListener.Stub.asInterface(data.readStrongBinder());
				this.startRecognize(_arg0, _arg1);
				// This is reached only if the call returned normally, because a thrown exception
				// skips it and propagates out of onTransact. The status comes before any result so
				// that Proxy's readException is read first.
				reply.writeNoException();
				return true;
			}
				
			case TRANSACTION_stopRecognize: {
				data.enforceInterface(DESCRIPTOR);
				IRecognitionListener _arg0;
				_arg0 = IRecognitionListener.Stub.asInterface(data.readStrongBinder());
				this.stopRecognize(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_abortRecognize: {
				data.enforceInterface(DESCRIPTOR);
				IRecognitionListener _arg0;
				_arg0 = IRecognitionListener.Stub.asInterface(data.readStrongBinder());
				this.abortRecognize(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_isRecognizing: {
				data.enforceInterface(DESCRIPTOR);
				IRecognitionListener _arg0;
				boolean _result;
				_arg0 = IRecognitionListener.Stub.asInterface(data.readStrongBinder());
				_result = this.isRecognizing(_arg0);
				reply.writeNoException();
				// Booleans travel as the int 1 or 0, and Proxy treats any nonzero value as true.
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case TRANSACTION_uploadCustomData: {
				data.enforceInterface(DESCRIPTOR);
				String[] _arg0;
				String _arg1;
				// createStringArray rebuilds the array from its length prefix and returns null
				// when Proxy wrote a null array. The array is read before wltype and the listener,
				// which is Proxy's write order.
				_arg0 = data.createStringArray();
				_arg1 = data.readString();
				IRecognitionListener _arg2;
				_arg2 = IRecognitionListener.Stub.asInterface(data.readStrongBinder());
				this.uploadCustomData(_arg0, _arg1, _arg2);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_searchText: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				String _arg1;
				IRecognitionListener _arg2;
				// key is read before type, and both are strings on the wire.
				_arg0 = data.readString();
				_arg1 = data.readString();
				_arg2 = IRecognitionListener.Stub.asInterface(data.readStrongBinder());
				this.searchText(_arg0, _arg1, _arg2);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_buildGrammar: {
				data.enforceInterface(DESCRIPTOR);
				byte[] _arg0;
				boolean _result;
				// The grammar bytes arrive as one array, which is null if Proxy wrote null.
				_arg0 = data.createByteArray();
				_result = this.buildGrammar(_arg0);
				reply.writeNoException();
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case TRANSACTION_addLexicon: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				String[] _arg1;
				int _result;
				_arg0 = data.readString();
				_arg1 = data.createStringArray();
				_result = this.addLexicon(_arg0, _arg1);
				reply.writeNoException();
				// The int from addLexicon is passed back unchanged, and this code attaches no
				// meaning to it.
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_speak: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				String[] _arg1;
				ITtsListener _arg2;				
				_arg0 = data.readString();
				_arg1 = data.createStringArray();
				// The TTS listener is unpacked the same way as recognition listeners, through its
				// own Stub.asInterface.
				_arg2 = ITtsListener.Stub.asInterface(data.readStrongBinder());
				this.speak(_arg0, _arg1,_arg2);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_stopSpeak: {
				data.enforceInterface(DESCRIPTOR);
				int _result;
				ITtsListener _arg0;
				// stopSpeak's only argument is the listener, and its int result follows the status
				// in reply.
				_arg0 = ITtsListener.Stub.asInterface(data.readStrongBinder());
				_result = this.stopSpeak(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_isSpeaking: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result;
				ITtsListener _arg0;
				_arg0 = ITtsListener.Stub.asInterface(data.readStrongBinder());
				_result = this.isSpeaking(_arg0);
				reply.writeNoException();
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
		
		}
		// Codes not handled above go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
/**
 * This is the client-side implementation. Each method packs a token and the arguments, makes a
 * blocking transact call and unpacks the reply.
 */
private static class Proxy implements ISpeechService {
	/**
	 * This is the service's binder, which every method sends its transaction to.
	 */
	private android.os.IBinder mRemote;
		
	Proxy(android.os.IBinder remote) {
		mRemote = remote;
	}
	
	public android.os.IBinder asBinder() {
		return mRemote;
	}
	
	/**
	 * This returns the same string as Stub.DESCRIPTOR.
	 */
	public java.lang.String getInterfaceDescriptor() {
		return "com.iflytek.business.speech.ISpeechService";
	}
		
	/*
			 *  启动语音识别 

			         itr:识别回调接口
			         根据intent内容running识别模式:			         1,连续语音说话中会产生多条语音识别结果				         2,只有一次识别，说话停止后一次给出取值			         0,只有一次识别，可以说一次，也可以说多次，只有超时后停止一段时间后才会给出最终结果	 
	*/
	public void startRecognize(android.content.Intent intent, IRecognitionListener itr)throws android.os.RemoteException {
		// _data carries the arguments and _reply receives the status and any result. Both come
		// from the shared pool and are recycled in finally even if transact throws.
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.iflytek.business.speech.ISpeechService");
			// Null travels as a single 0; otherwise a 1 is written followed by the Intent's
			// fields. This matches the flag the Stub checks before calling Intent.CREATOR.
			if ((intent != null)) {
				_data.writeInt(1);
				intent.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			// A null listener is sent as a null binder, which the Stub turns back into a null
			// listener.
			_data.writeStrongBinder((((itr != null)) ? (itr.asBinder()) : (null)));
			// Flag 0 makes the call two-way, so it returns after the service's onTransact
			// finishes. The reply carries only a status, and recognition results reach itr through
			// its callbacks.
			mRemote.transact(Stub.TRANSACTION_startRecognize, _data, _reply, 0);
			// This rethrows any exception the service wrote into the reply. In methods with a
			// result it must come before reading that result.
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
	 
	
	/*
			 * 停止录音(边录边识别) 

			         itr:识别回调接口 
			        
			         停止录音，但不会停止识别，识别完成后回调
	*/
	public void stopRecognize(IRecognitionListener itr)throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.iflytek.business.speech.ISpeechService");
			_data.writeStrongBinder((((itr != null)) ? (itr.asBinder()) : (null)));
			// stopRecognize sends only the listener binder and waits for the service to finish
			// handling it.
			mRemote.transact(Stub.TRANSACTION_stopRecognize, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
	

	
	/*
			 * 取消录音 

			        itr:识别回调接口
			       
			         取消录音，识别录音相当于空操作。
		 	 */
		public void abortRecognize(IRecognitionListener itr) throws RemoteException {
			android.os.Parcel _data = android.os.Parcel.obtain();
			android.os.Parcel _reply = android.os.Parcel.obtain();
			try
			{
				_data.writeInterfaceToken("com.iflytek.business.speech.ISpeechService");
				_data.writeStrongBinder((((itr != null)) ? (itr.asBinder()) : (null)));
				// The abort request carries only the listener binder, and nothing beyond the
				// status comes back.
				mRemote.transact(Stub.TRANSACTION_abortRecognize, _data, _reply, 0);
				_reply.readException();
			}
			finally
			{
				_reply.recycle();
				_data.recycle();
			}
		
		}
	
	
	/*
			 * 识别是否正在进行 
			 
			         itr:识别回调接口 
			        
			         识别是否正在进行(有可能正在录音),相当于按下屏蔽即将录音。
	*/
	public boolean isRecognizing(IRecognitionListener itr)throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken("com.iflytek.business.speech.ISpeechService");
			_data.writeStrongBinder((((itr != null)) ? (itr.asBinder()) : (null)));
			mRemote.transact(Stub.TRANSACTION_isRecognizing, _data, _reply, 0);
			_reply.readException();
			// The int written after the status is read here, and any nonzero value counts as true.
			_result = (0 != _reply.readInt());
		}finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
	
	
	/*
			 *  上传用户数据，可用来增加字、词、用户热词分析
			     
			         wl:用户热词内容，以分行分隔，单行为一个词；
			        		数据为空时，更新之前缓存的用户热词
			        wltype:wltype为1上传字或词，为2为增量用户热词维护
			        itr:回调接口 
			         
		 */
		public void uploadCustomData(String[] wl,java.lang.String wltype,IRecognitionListener itr)throws android.os.RemoteException {
			android.os.Parcel _data = android.os.Parcel.obtain();
			android.os.Parcel _reply = android.os.Parcel.obtain();
			try
			{
				_data.writeInterfaceToken("com.iflytek.business.speech.ISpeechService");
				// The array length precedes the strings, so the Stub's createStringArray can
				// rebuild wl, including a null wl.
				_data.writeStringArray(wl);
				_data.writeString(wltype);
				_data.writeStrongBinder((((itr != null)) ? (itr.asBinder()) : (null)));
				mRemote.transact(Stub.TRANSACTION_uploadCustomData, _data, _reply, 0);
				_reply.readException();
			}
			finally
			{
				_reply.recycle();
				_data.recycle();
			}
		}
		
		
		
		/*
				 *  搜索命令，也可搜索文本格式用户热词
					             
				         key:需要识别的字符串
				       
				         type:搜索类型(@ConstantsBusiness:SEARCH_REMOTE					远程指令				    精细模式识别，需要上网				    SEARCH_LOCAL					本地指令				    缺省模式识别，本地离线识别					 )
				         
				 */
				public void searchText(java.lang.String key,java.lang.String type,IRecognitionListener itr)throws android.os.RemoteException {
					android.os.Parcel _data = android.os.Parcel.obtain();
					android.os.Parcel _reply = android.os.Parcel.obtain();
					try
					{
						_data.writeInterfaceToken("com.iflytek.business.speech.ISpeechService");
						// key and type are written as strings in this order, which the Stub's
						// reads depend on.
						_data.writeString(key);
						_data.writeString(type);
						_data.writeStrongBinder((((itr != null)) ? (itr.asBinder()) : (null)));
						mRemote.transact(Stub.TRANSACTION_searchText, _data, _reply, 0);
						_reply.readException();
					}
					finally
					{
						_reply.recycle();
						_data.recycle();
					}
				}
		
		
		
			/*
					 *  编译生成语法，用于离线识别 
					          
					         para:语法字节数据
					       
					         注：本方法只有当本地识别使用NATIVE方式且HasDone=false时调用。否则不会真正编译语法。
					         
			 */
			public boolean buildGrammar(byte[] para)throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken("com.iflytek.business.speech.ISpeechService");					
					// The whole grammar is sent as one byte array inside this single transaction.
					_data.writeByteArray(para);
					mRemote.transact(Stub.TRANSACTION_buildGrammar, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
	
	
			/*
					 *  添加本地词库 
					          
					        libName:添加的词库名      sub:需要添加的词
					       
					         该方法会更改源词库数据，导致用户热词文件（以及其他依赖该词库的内容）需要重新编译。
					         
				 */
				public int addLexicon(java.lang.String libName,java.lang.String[] sub)throws android.os.RemoteException {
					android.os.Parcel _data = android.os.Parcel.obtain();
					android.os.Parcel _reply = android.os.Parcel.obtain();
					int _result;
					try {
						_data.writeInterfaceToken("com.iflytek.business.speech.ISpeechService");					
						_data.writeString(libName);
						_data.writeStringArray(sub);
						mRemote.transact(Stub.TRANSACTION_addLexicon, _data, _reply, 0);
						_reply.readException();
						// This returns the service's int as it is, and no code here interprets it.
						_result = _reply.readInt();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
					return _result;
				}
		
				
				/*
						 *  简单文字合成
							             
						         text:需要合成语音的文字
						    
						         itr:回调接口
						       
				 */
				public void speak(java.lang.String text,java.lang.String[] sname,ITtsListener itr)throws android.os.RemoteException {
					android.os.Parcel _data = android.os.Parcel.obtain();
					android.os.Parcel _reply = android.os.Parcel.obtain();
					try
					{
						_data.writeInterfaceToken("com.iflytek.business.speech.ISpeechService");
						_data.writeString(text);
						// sname goes between text and the listener, and the Stub reads the three
						// in the same order.
						_data.writeStringArray(sname);
						_data.writeStrongBinder((((itr != null)) ? (itr.asBinder()) : (null)));
						mRemote.transact(Stub.TRANSACTION_speak, _data, _reply, 0);
						_reply.readException();
					}
					finally
					{
						_reply.recycle();
						_data.recycle();
					}
				}
		
				
				/*
						 * 停止合成 

				 */
				@Override
				public int stopSpeak(ITtsListener itr) throws RemoteException {
					android.os.Parcel _data = android.os.Parcel.obtain();
					android.os.Parcel _reply = android.os.Parcel.obtain();
					int _result;
					try
					{
						_data.writeInterfaceToken("com.iflytek.business.speech.ISpeechService");
						_data.writeStrongBinder((((itr != null)) ? (itr.asBinder()) : (null)));
						// This uses code +10, which the Stub maps back to stopSpeak.
						mRemote.transact(Stub.TRANSACTION_stopSpeak, _data, _reply, 0);
						_reply.readException();
						_result = _reply.readInt();
					}
					finally
					{
						_reply.recycle();
						_data.recycle();
					}
					return _result;
				}


				
				
				/*
						 * 是否正在合成语音 
							    
						        itr:合成回调接口 
						       

				 */
				@Override
				public boolean isSpeaking(ITtsListener itr) throws RemoteException {
					android.os.Parcel _data = android.os.Parcel.obtain();
					android.os.Parcel _reply = android.os.Parcel.obtain();
					boolean _result;
					try {
						_data.writeInterfaceToken("com.iflytek.business.speech.ISpeechService");					
						_data.writeStrongBinder((((itr != null)) ? (itr.asBinder()) : (null)));
						mRemote.transact(Stub.TRANSACTION_isSpeaking, _data, _reply, 0);
						_reply.readException();
						// Like isRecognizing, any nonzero int in the reply is read as true.
						_result = (0 != _reply.readInt());
					}
					finally
					{
						_reply.recycle();
						_data.recycle();
					}				
					return _result;
				}
				
}
}
}
