package com.iflytek.business.speech;

import android.os.RemoteException;

/**
 * Client side of ISpeechService. Each method writes the interface token, then its arguments in the
 * order the stub reads them. It then makes a blocking call and reads the exception status before
 * any result.
 */
class ISpeechService$Stub$Proxy implements ISpeechService {
	private android.os.IBinder mRemote;
		
	ISpeechService$Stub$Proxy(android.os.IBinder remote) {
		mRemote = remote;
	}
	
	public android.os.IBinder asBinder() {
		return mRemote;
	}
	
	public java.lang.String getInterfaceDescriptor() {
		return "com.iflytek.business.speech.ISpeechService";
	}
		
	/*
			 *  启动语音识别 

			         itr:识别回调接口
			         根据intent内容running识别模式:			         1,连续语音说话中会产生多条语音识别结果				         2,只有一次识别，说话停止后一次给出取值			         0,只有一次识别，可以说一次，也可以说多次，只有超时后停止一段时间后才会给出最终结果	 
	*/
	public void startRecognize(android.content.Intent buffer, IRecognitionListener itr)throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.iflytek.business.speech.ISpeechService");
			// A 1 or 0 flag precedes the Intent so the stub knows whether one follows. Without the
			// flag, a null Intent could not be told apart from the next field.
			if ((buffer != null)) {
				_data.writeInt(1);
				buffer.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			// A null listener is written as a null binder, which the stub turns back into null.
			_data.writeStrongBinder((((itr != null)) ? (itr.asBinder()) : (null)));
			// Flags 0 make this a two-way call that waits for the service to finish.
			mRemote.transact(ISpeechService$Stub.TRANSACTION_startRecognize, _data, _reply, 0);
			// Rethrows any exception the service reported. It must be read first because the
			// status sits ahead of any result in the reply.
			_reply.readException();
		} finally {
			// Both parcels go back to the pool whether or not transact or readException throws.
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
			mRemote.transact(ISpeechService$Stub.TRANSACTION_stopRecognize, _data, _reply, 0);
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
				mRemote.transact(ISpeechService$Stub.TRANSACTION_abortRecognize, _data, _reply, 0);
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
			mRemote.transact(ISpeechService$Stub.TRANSACTION_isRecognizing, _data, _reply, 0);
			_reply.readException();
			// The stub writes booleans as 1 or 0, and any nonzero value reads as true.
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
				// A null array is written as length -1, and the stub's createStringArray yields
				// null. So null and an empty array arrive as different values.
				_data.writeStringArray(wl);
				_data.writeString(wltype);
				_data.writeStrongBinder((((itr != null)) ? (itr.asBinder()) : (null)));
				mRemote.transact(ISpeechService$Stub.TRANSACTION_uploadCustomData, _data, _reply, 0);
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
						// The order key, type, listener must match the stub's three reads.
						_data.writeString(key);
						_data.writeString(type);
						_data.writeStrongBinder((((itr != null)) ? (itr.asBinder()) : (null)));
						mRemote.transact(ISpeechService$Stub.TRANSACTION_searchText, _data, _reply, 0);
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
					// A null byte array reaches the stub as null, not as an empty array.
					_data.writeByteArray(para);
					mRemote.transact(ISpeechService$Stub.TRANSACTION_buildGrammar, _data, _reply, 0);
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
						mRemote.transact(ISpeechService$Stub.TRANSACTION_addLexicon, _data, _reply, 0);
						_reply.readException();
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
						// sname is written after text and before the listener. A null array
						// arrives as null.
						_data.writeStringArray(sname);
						_data.writeStrongBinder((((itr != null)) ? (itr.asBinder()) : (null)));
						mRemote.transact(ISpeechService$Stub.TRANSACTION_speak, _data, _reply, 0);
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
						mRemote.transact(ISpeechService$Stub.TRANSACTION_stopSpeak, _data, _reply, 0);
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
						mRemote.transact(ISpeechService$Stub.TRANSACTION_isSpeaking, _data, _reply, 0);
						_reply.readException();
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
