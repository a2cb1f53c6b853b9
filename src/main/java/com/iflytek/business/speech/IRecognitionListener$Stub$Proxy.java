package com.iflytek.business.speech;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

/**
 * Sends each callback to a listener in another process. Every method writes the interface token
 * first, then its arguments in the exact order the stub reads them.
 */
class IRecognitionListener$Stub$Proxy implements IRecognitionListener
{
	private IBinder	mRemote;
	
	IRecognitionListener$Stub$Proxy(IBinder remote)
	{
		mRemote = remote;
	}

	public IBinder asBinder()
	{
		return mRemote;
	}

	public String getInterfaceDescriptor()
	{
		return "com.iflytek.business.speech.IRecognitionListener";
	}
	
	/**
	 * 用户开始说话所回调
	 */
	public void onBeginningOfSpeech() throws RemoteException
	{
		android.os.Parcel _data = android.os.Parcel.obtain();
		try
		{
			_data.writeInterfaceToken("com.iflytek.business.speech.IRecognitionListener");
			// One-way call, so no reply parcel is passed. transact returns once the call is
			// queued, not after the listener has run.
			mRemote.transact(IRecognitionListener$Stub.TRANSACTION_onBeginningOfSpeech	, _data, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			// Recycled in finally so the pooled parcel is returned even if transact throws.
			_data.recycle();
		}
	}

	/**
	 * 用户结束说话所回调
	 */
	public void onEndOfSpeech() throws RemoteException
	{
		android.os.Parcel _data = android.os.Parcel.obtain();
		try
		{
			_data.writeInterfaceToken("com.iflytek.business.speech.IRecognitionListener");
			mRemote.transact(IRecognitionListener$Stub.TRANSACTION_onEndOfSpeech	, _data, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			_data.recycle();
		}
	}

	/**
	 * 音量变化所回调
	 * @param v 音量大小
	 */
	public void onVolumeChanged(int v) throws RemoteException
	{
		android.os.Parcel _data = android.os.Parcel.obtain();
		try
		{
			_data.writeInterfaceToken("com.iflytek.business.speech.IRecognitionListener");
			_data.writeInt(v);
			mRemote.transact(IRecognitionListener$Stub.TRANSACTION_onVolumeChanged	, _data, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			_data.recycle();
		}
	}

	/**
	 * 发生错误回调
	 * @param err 错误代码
	 */
	public void onError(int err) throws RemoteException
	{
		android.os.Parcel _data = android.os.Parcel.obtain();
		try
		{
			_data.writeInterfaceToken("com.iflytek.business.speech.IRecognitionListener");
			_data.writeInt(err);
			mRemote.transact(IRecognitionListener$Stub.TRANSACTION_onError	, _data, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			_data.recycle();
		}
	}

	/**
	 * 语音识别完成所回调
	 * @param results 识别结果
	 * @throws RemoteException
	 */
	public void onResults(List results) throws RemoteException
	{
		android.os.Parcel _data = android.os.Parcel.obtain();
		try
		{
			_data.writeInterfaceToken("com.iflytek.business.speech.IRecognitionListener");
			// The stub rebuilds this list with RecognizerResult.CREATOR, so every element must be
			// a RecognizerResult. A null list is written as length -1 and arrives as null.
			_data.writeTypedList(results);
			mRemote.transact(IRecognitionListener$Stub.TRANSACTION_onResults	, _data, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			_data.recycle();
		}
	}

	/**
	 * 文本搜索完成所回调
	 * @param results 识别结果
	 * @param type 搜索的类型
	 * @throws RemoteException
	 */
	public void onSearchResults(List results,int type) throws RemoteException
	{
		android.os.Parcel _data = android.os.Parcel.obtain();
		try
		{
			_data.writeInterfaceToken("com.iflytek.business.speech.IRecognitionListener");
			// List before int. Swapping these two writes breaks the stub's reads.
			_data.writeTypedList(results);
			_data.writeInt(type);
			mRemote.transact(IRecognitionListener$Stub.TRANSACTION_onSearchResults, _data, null, android.os.IBinder.FLAG_ONEWAY);

		}
		finally
		{
			_data.recycle();
		}
	}

	/**
	 * 上传词表回调
	 * @param val 返回的上传结果， null表示返回失败
	 * @param errcode 错误码
	 * @throws RemoteException
	 */	
	public void onUploadCustomData(String val,int errcode) throws android.os.RemoteException
	{
		android.os.Parcel _data = android.os.Parcel.obtain();
		try
		{
			_data.writeInterfaceToken("com.iflytek.business.speech.IRecognitionListener");
			// A null string survives the trip, and the listener treats null as a failed upload.
			_data.writeString(val);
			_data.writeInt(errcode);
			mRemote.transact(IRecognitionListener$Stub.TRANSACTION_onUploadCustomData, _data, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			_data.recycle();
		}
	}

	public void onPartialResults(List in) throws android.os.RemoteException
	{
		android.os.Parcel _data = android.os.Parcel.obtain();
		try
		{
			_data.writeInterfaceToken("com.iflytek.business.speech.IRecognitionListener");
			_data.writeTypedList(in);
			mRemote.transact(IRecognitionListener$Stub.TRANSACTION_onPartialResults, _data, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			_data.recycle();
		}
	}
}
