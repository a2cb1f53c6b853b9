/*
 * Defines the callbacks a speech recognizer sends to its client and carries them between processes
 * over Binder. The callbacks cover speech start and end, volume, errors, final, partial and search
 * results, and the outcome of an upload. Stub is the receiving side: onTransact checks the
 * interface token, reads each callback's arguments from the Parcel and calls the matching method
 * on the subclass. Proxy is the sending side: each method writes the token and arguments in the
 * order the Stub reads them, then sends a one-way transaction with no reply. asInterface returns
 * the local Stub when the binder is in the same process and wraps it in a Proxy otherwise.
 */
package com.iflytek.business.speech;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

/**
 * Every callback may throw RemoteException, because on the Proxy side it is a binder call into
 * another process.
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
	public void onPartialResults(List results) throws android.os.RemoteException;
	
/**
 * The process that wants to receive recognition callbacks subclasses this. The constructor
 * registers the object so that asInterface can return it directly to callers in the same process.
 */
public static abstract class Stub extends Binder implements IRecognitionListener
{
	/**
	 * This must equal the token that Proxy writes with writeInterfaceToken, because
	 * enforceInterface in onTransact checks incoming data against it. Proxy repeats the literal
	 * instead of referring to this field, so both must change together.
	 */
	private static final String DESCRIPTOR = "com.iflytek.business.speech.IRecognitionListener";
	
	/** Construct the stub at attach it to the interface. */
	public Stub()
	{
		// This binds the object to DESCRIPTOR so that queryLocalInterface on this binder returns
		// it, and in-process calls skip parceling.
		this.attachInterface(this, DESCRIPTOR);
	}
	
	/**
	 * Cast an IBinder object into an IRecognitionListener interface, generating a
	 * proxy if needed.
	 */
	public static IRecognitionListener asInterface(android.os.IBinder obj)
	{
		// A null binder yields a null listener, not a Proxy. This is how a listener that a client
		// left null arrives inside ISpeechService.Stub.
		if ((obj == null))
		{
			return null;
		}
		// queryLocalInterface returns the attached object only when the binder lives in this
		// process. Otherwise it returns null and the code falls through to a Proxy.
		android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof IRecognitionListener)))
		{
			return ((IRecognitionListener)iin);
		}
		// The binder is remote, so calls are wrapped in a Proxy that parcels every argument.
		return new Proxy(obj);
	}
	
	public android.os.IBinder asBinder()
	{
		return this;
	}
	
	/**
	 * Each constant is the wire code of one callback, as an offset from FIRST_CALL_TRANSACTION.
	 * Proxy sends these same constants and onTransact dispatches on them, so the two sides agree
	 * as long as both take them from this class.
	 */
	static final int	TRANSACTION_onBeginningOfSpeech	= (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int	TRANSACTION_onEndOfSpeech		= (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int	TRANSACTION_onVolumeChanged		= (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int	TRANSACTION_onError				= (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int	TRANSACTION_onResults			= (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int	TRANSACTION_onSearchResults		= (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
	/**
	 * onUploadCustomData is +7 and onPartialResults is +6, which is the reverse of their
	 * declaration order. Any other process that speaks this protocol must use these exact numbers.
	 */
	static final int	TRANSACTION_onUploadCustomData	= (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
	static final int	TRANSACTION_onPartialResults	= (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
	/**
	 * This runs on a binder thread of the process that owns the Stub. Returning true marks the
	 * code as handled.
	 */
	@Override
	public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
	{
		switch (code)
		{
		// This answers the framework's descriptor query by writing DESCRIPTOR into reply. It is
		// the only case that writes to reply.
		case INTERFACE_TRANSACTION:
		{
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_onBeginningOfSpeech:
		{
			// enforceInterface reads the token Proxy wrote first and throws if it differs from
			// DESCRIPTOR. Consuming the token also lines up the reads of the arguments that
			// follow.
			data.enforceInterface(DESCRIPTOR);
			this.onBeginningOfSpeech();
			// No reply is written, because Proxy sends every callback one-way with a null reply
			// parcel.
			return true;
		}
		case TRANSACTION_onEndOfSpeech:
		{
			data.enforceInterface(DESCRIPTOR);
			this.onEndOfSpeech();
			return true;
		}
		case TRANSACTION_onVolumeChanged:
		{
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			// This reads the single int that Proxy wrote with writeInt, for example a volume
			// level.
			_arg0 = data.readInt();
			this.onVolumeChanged(_arg0);
			return true;
		}
		case TRANSACTION_onError:
		{
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			this.onError(_arg0);
			return true;
		}
		case TRANSACTION_onResults:
		{
			data.enforceInterface(DESCRIPTOR);
			List<RecognizerResult> _arg0;
			// Each element is rebuilt through RecognizerResult.CREATOR, so the sender must have
			// used writeTypedList with RecognizerResult items. A null list written by Proxy
			// arrives here as null.
			_arg0 = data.createTypedArrayList(RecognizerResult.CREATOR);
			this.onResults(_arg0);
			return true;
		}
		case TRANSACTION_onSearchResults:
		{
			data.enforceInterface(DESCRIPTOR);
			List<RecognizerResult> _arg0;
			int _arg1;
			// The list is read before the int because Proxy writes results first and then type.
			_arg0 = data.createTypedArrayList(RecognizerResult.CREATOR);
			_arg1 = data.readInt();
			this.onSearchResults(_arg0, _arg1);
			return true;
		}
		case TRANSACTION_onUploadCustomData:
		{
			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			// A null string sent by Proxy arrives as null. The interface documents null as a
			// failed upload.
			_arg0 = data.readString();
			int _arg1;
			_arg1 = data.readInt();
			this.onUploadCustomData(_arg0, _arg1);
			return true;
		}
		case TRANSACTION_onPartialResults:
		{
			data.enforceInterface(DESCRIPTOR);
			List<RecognizerResult> _arg0;
			_arg0 = data.createTypedArrayList(RecognizerResult.CREATOR);
			this.onPartialResults(_arg0);
			return true;
		}
		}
		// Unknown codes go to Binder's default handling, which returns false for codes it does not
		// recognize.
		return super.onTransact(code, data, reply, flags);
	}
/**
 * This is the client-side implementation. Every callback is packed into a Parcel and forwarded to
 * mRemote.
 */
private static class Proxy implements IRecognitionListener
{
	/**
	 * This is the binder of the process that owns the Stub, and all callbacks are sent to it.
	 */
	private IBinder	mRemote;
	
	Proxy(IBinder remote)
	{
		mRemote = remote;
	}

	public IBinder asBinder()
	{
		return mRemote;
	}

	/**
	 * This returns the same string as Stub.DESCRIPTOR.
	 */
	public String getInterfaceDescriptor()
	{
		return "com.iflytek.business.speech.IRecognitionListener";
	}
	
	/**
	 * 用户开始说话所回调
	 */
	public void onBeginningOfSpeech() throws RemoteException
	{
		// Parcels come from a shared pool and must be returned. The finally block recycles this
		// one even if transact throws.
		android.os.Parcel _data = android.os.Parcel.obtain();
		try
		{
			_data.writeInterfaceToken("com.iflytek.business.speech.IRecognitionListener");
			// FLAG_ONEWAY returns once the transaction is queued, so the sender does not wait for
			// the listener's work. Exceptions thrown by the listener are not delivered back to the
			// sender, which is why the reply parcel is null.
			mRemote.transact(Stub.TRANSACTION_onBeginningOfSpeech	, _data, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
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
			mRemote.transact(Stub.TRANSACTION_onEndOfSpeech	, _data, null, android.os.IBinder.FLAG_ONEWAY);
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
			// The volume is written as one int, which the Stub reads with readInt.
			_data.writeInt(v);
			mRemote.transact(Stub.TRANSACTION_onVolumeChanged	, _data, null, android.os.IBinder.FLAG_ONEWAY);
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
			// The error code travels as one int under TRANSACTION_onError.
			_data.writeInt(err);
			mRemote.transact(Stub.TRANSACTION_onError	, _data, null, android.os.IBinder.FLAG_ONEWAY);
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
			// writeTypedList writes the list size and then each element's own parcel form, or a
			// marker for a null list. The elements must be Parcelable, to match the
			// RecognizerResult reader in onTransact.
			_data.writeTypedList(results);
			mRemote.transact(Stub.TRANSACTION_onResults	, _data, null, android.os.IBinder.FLAG_ONEWAY);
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
			// The list is written before type, and the Stub reads the two in the same order.
			_data.writeTypedList(results);
			_data.writeInt(type);
			mRemote.transact(Stub.TRANSACTION_onSearchResults, _data, null, android.os.IBinder.FLAG_ONEWAY);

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
			// val may be null, and writeString encodes null so that it reads back as null.
			_data.writeString(val);
			_data.writeInt(errcode);
			mRemote.transact(Stub.TRANSACTION_onUploadCustomData, _data, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			_data.recycle();
		}
	}

	/**
	 * This uses the same list encoding as onResults but has its own transaction code, so the
	 * receiver can tell partial lists from final ones.
	 */
	public void onPartialResults(List results) throws android.os.RemoteException
	{
		android.os.Parcel _data = android.os.Parcel.obtain();
		try
		{
			_data.writeInterfaceToken("com.iflytek.business.speech.IRecognitionListener");
			_data.writeTypedList(results);
			mRemote.transact(Stub.TRANSACTION_onPartialResults, _data, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			_data.recycle();
		}
	}
}
}
}
