package com.iflytek.business.speech;

import android.os.Binder;

import java.util.List;

public abstract class IRecognitionListener$Stub extends Binder implements IRecognitionListener
{
	private static final String DESCRIPTOR = "com.iflytek.business.speech.IRecognitionListener";
	
	/** Construct the stub at attach it to the interface. */
	public IRecognitionListener$Stub()
	{
		// Registers this object under DESCRIPTOR so that queryLocalInterface finds it. asInterface
		// in the same process then returns it without a proxy.
		this.attachInterface(this, DESCRIPTOR);
	}
	
	/**
	 * Cast an IBinder object into an IRecognitionListener interface, generating a
	 * proxy if needed.
	 */
	public static IRecognitionListener asInterface(android.os.IBinder obj)
	{
		if ((obj == null))
		{
			return null;
		}
		android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
		// In the same process the object is used directly, so calls are plain Java calls rather
		// than one-way transactions. Otherwise a proxy wraps the binder.
		if (((iin != null) && (iin instanceof IRecognitionListener)))
		{
			return ((IRecognitionListener)iin);
		}
		return new IRecognitionListener$Stub$Proxy(obj);
	}
	
	public android.os.IBinder asBinder()
	{
		return this;
	}
	
	/**
	 * These codes are the wire protocol shared with the proxy, and a peer built with different
	 * values would run the wrong callback. onUploadCustomData is +7 and onPartialResults is +6,
	 * out of declaration order.
	 */
	static final int	TRANSACTION_onBeginningOfSpeech	= (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int	TRANSACTION_onEndOfSpeech		= (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int	TRANSACTION_onVolumeChanged		= (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int	TRANSACTION_onError				= (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int	TRANSACTION_onResults			= (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int	TRANSACTION_onSearchResults		= (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
	static final int	TRANSACTION_onUploadCustomData	= (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
	static final int	TRANSACTION_onPartialResults	= (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
	@Override
	public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
	{
		switch (code)
		{
		case INTERFACE_TRANSACTION:
		{
			reply.writeString(DESCRIPTOR);
			return true;
		}
		// No callback case writes to reply, because the proxy sends them one-way with no reply
		// parcel.
		case TRANSACTION_onBeginningOfSpeech:
		{
			// enforceInterface throws SecurityException when the token written by the sender is
			// not DESCRIPTOR.
			data.enforceInterface(DESCRIPTOR);
			this.onBeginningOfSpeech();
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
			_arg0 = data.createTypedArrayList(RecognizerResult.CREATOR);
			this.onResults(_arg0);
			return true;
		}
		case TRANSACTION_onSearchResults:
		{
			data.enforceInterface(DESCRIPTOR);
			List<RecognizerResult> _arg0;
			int _arg1;
			_arg0 = data.createTypedArrayList(RecognizerResult.CREATOR);
			_arg1 = data.readInt();
			this.onSearchResults(_arg0, _arg1);
			return true;
		}
		case TRANSACTION_onUploadCustomData:
		{
			data.enforceInterface(DESCRIPTOR);
			String _arg0;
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
		// Unknown codes go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
