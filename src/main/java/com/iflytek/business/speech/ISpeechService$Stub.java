package com.iflytek.business.speech;

/**
 * Service-side dispatcher that subclasses complete by implementing ISpeechService. onTransact
 * reads each call's arguments in the proxy's write order and writes the exception status before
 * any result.
 */
public abstract class ISpeechService$Stub extends android.os.Binder implements ISpeechService {
	private static final String DESCRIPTOR = "com.iflytek.business.speech.ISpeechService";
		
	/** Construct the stub at attach it to the interface. */
	public ISpeechService$Stub() {
		// Lets queryLocalInterface find this object, so callers in the same process skip the
		// proxy.
		this.attachInterface(this, DESCRIPTOR);
	}
	
	/**
	 * Cast an IBinder object into an ISpeechService interface, generating a
	 * proxy if needed.
	 */
	public static ISpeechService asInterface(android.os.IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof ISpeechService))) {
			return ((ISpeechService)iin);
		}
		return new ISpeechService$Stub$Proxy(obj);
	}
	
	public android.os.IBinder asBinder() {
		return this;
	}
	
	/**
	 * Wire codes shared with the proxy. stopSpeak is +10 and isSpeaking is +9, out of declaration
	 * order. Changing either value makes a peer built with the old values call the wrong method.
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
	static final int TRANSACTION_stopSpeak			= (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
	static final int TRANSACTION_isSpeaking			= (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);	
	
	@Override
	public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			
			case TRANSACTION_startRecognize: {
				// Rejects the call with SecurityException if the token differs from DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				android.content.Intent _arg0;
				// Reads the presence flag written by the proxy. 0 means no Intent follows, and the
				// method receives null.
				if ((0 != data.readInt())) {
					_arg0 = (android.content.Intent)android.content.Intent.CREATOR.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				IRecognitionListener _arg1;
				// A listener from another process becomes a proxy whose callbacks are one-way. A
				// null binder gives null.
				_arg1 = com.iflytek.business.speech.IRecognitionListener$Stub.asInterface(data.readStrongBinder());
				this.startRecognize(_arg0, _arg1);
				// Written only after the method returns normally. The proxy's readException
				// expects this status before any result.
				reply.writeNoException();
				return true;
			}
				
			case TRANSACTION_stopRecognize: {
				data.enforceInterface(DESCRIPTOR);
				IRecognitionListener _arg0;
				_arg0 = com.iflytek.business.speech.IRecognitionListener$Stub.asInterface(data.readStrongBinder());
				this.stopRecognize(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_abortRecognize: {
				data.enforceInterface(DESCRIPTOR);
				IRecognitionListener _arg0;
				_arg0 = com.iflytek.business.speech.IRecognitionListener$Stub.asInterface(data.readStrongBinder());
				this.abortRecognize(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_isRecognizing: {
				data.enforceInterface(DESCRIPTOR);
				IRecognitionListener _arg0;
				boolean _result;
				_arg0 = com.iflytek.business.speech.IRecognitionListener$Stub.asInterface(data.readStrongBinder());
				_result = this.isRecognizing(_arg0);
				reply.writeNoException();
				// Booleans go out as 1 or 0.
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case TRANSACTION_uploadCustomData: {
				data.enforceInterface(DESCRIPTOR);
				String[] _arg0;
				String _arg1;
				_arg0 = data.createStringArray();
				_arg1 = data.readString();
				IRecognitionListener _arg3;
				_arg3 = com.iflytek.business.speech.IRecognitionListener$Stub.asInterface(data.readStrongBinder());
				this.uploadCustomData(_arg0, _arg1, _arg3);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_searchText: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				String _arg1;
				IRecognitionListener _arg2;
				_arg0 = data.readString();
				_arg1 = data.readString();
				_arg2 = com.iflytek.business.speech.IRecognitionListener$Stub.asInterface(data.readStrongBinder());
				this.searchText(_arg0, _arg1, _arg2);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_buildGrammar: {
				data.enforceInterface(DESCRIPTOR);
				byte[] _arg0;
				boolean _result;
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
				_arg2 = com.iflytek.business.speech.ITtsListener$Stub.asInterface(data.readStrongBinder());
				this.speak(_arg0, _arg1,_arg2);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_stopSpeak: {
				data.enforceInterface(DESCRIPTOR);
				int _result;
				ITtsListener _arg0;
				_arg0 = com.iflytek.business.speech.ITtsListener$Stub.asInterface(data.readStrongBinder());
				_result = this.stopSpeak(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_isSpeaking: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result;
				ITtsListener _arg0;
				_arg0 = com.iflytek.business.speech.ITtsListener$Stub.asInterface(data.readStrongBinder());
				_result = this.isSpeaking(_arg0);
				reply.writeNoException();
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
		
		}
		// Unknown codes go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
