/*
 * Binder callback interface for speech playback: interrupted, begin, completed with a code, and
 * progress with a position. Stub receives incoming transactions and calls the matching method.
 * Proxy sends the same calls to another process as one-way transactions, so the caller never waits
 * for the listener. Both sides must agree on the descriptor and on the four transaction codes.
 */
package com.iflytek.business.speech;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * 语音合成回调接口
 */
public interface ITtsListener extends android.os.IInterface {
	/**
	 * 合成被打断所回调
	 */
	public void onInterruptedCallback() throws RemoteException;

	/**
	 * 开始播放所回调
	 */
	public void onPlayBeginCallBack() throws RemoteException;

	/**
	 * 播放完成所回调
	 * @param code 结果代码
	 */
	public void onPlayCompletedCallBack(int code) throws RemoteException;

	/**
	 * 播放进度所回调
	 * @param pos 播放位置
	 */
	public void onProgressCallBack(int pos) throws RemoteException;

public static abstract class Stub extends Binder implements ITtsListener
{
	private static final String DESCRIPTOR = "com.iflytek.business.speech.ITtsListener";

	public Stub()
	{
		// Registering under DESCRIPTOR lets asInterface find this object through
		// queryLocalInterface when caller and listener share a process.
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * A null binder gives null. A local ITtsListener is returned as is, so calls go direct. Any
	 * other binder is wrapped in a Proxy.
	 */
	public static ITtsListener asInterface(IBinder obj)
	{
		if ((obj == null))
		{
			return null;
		}
		android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof ITtsListener)))
		{
			return ((ITtsListener)iin);
		}
		return new Proxy(obj);
	}

	public IBinder asBinder()
	{
		return this;
	}

	/**
	 * The codes are FIRST_CALL_TRANSACTION plus 0 to 3. Stub and Proxy share these constants, and
	 * renumbering one would send calls to the wrong method.
	 */
	static final int	TRANSACTION_onInterruptedCallback	= (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int	TRANSACTION_onPlayBeginCallBack		= (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int	TRANSACTION_onPlayCompletedCallBack	= (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int	TRANSACTION_onProgressCallBack		= (IBinder.FIRST_CALL_TRANSACTION + 3);
	@Override
	public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException
	{
		switch (code)
		{
		// Answers a descriptor query with the interface name.
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		case TRANSACTION_onInterruptedCallback:
			// Checks the interface token that Proxy.send writes first; a mismatch throws before
			// any callback runs.
			data.enforceInterface(DESCRIPTOR);
			this.onInterruptedCallback();
			return true;
		case TRANSACTION_onPlayBeginCallBack:
			data.enforceInterface(DESCRIPTOR);
			this.onPlayBeginCallBack();
			return true;
		case TRANSACTION_onPlayCompletedCallBack:
			data.enforceInterface(DESCRIPTOR);
			// Reads back the single int the Proxy wrote after the token.
			this.onPlayCompletedCallBack(data.readInt());
			return true;
		case TRANSACTION_onProgressCallBack:
			data.enforceInterface(DESCRIPTOR);
			this.onProgressCallBack(data.readInt());
			return true;
		}
		// Codes not listed fall to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

private static class Proxy implements ITtsListener
{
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
	 * Writes the token, then the int only when arg is non-null, and transacts one-way with no
	 * reply parcel, so the call returns without waiting. The finally block recycles the parcel
	 * even when transact throws.
	 */
	private void send(int code, Integer arg) throws RemoteException
	{
		android.os.Parcel _data = android.os.Parcel.obtain();
		try
		{
			_data.writeInterfaceToken(DESCRIPTOR);
			if (arg != null)
				_data.writeInt(arg);
			mRemote.transact(code, _data, null, IBinder.FLAG_ONEWAY);
		}
		finally
		{
			_data.recycle();
		}
	}

	public void onInterruptedCallback() throws RemoteException
	{
		send(Stub.TRANSACTION_onInterruptedCallback, null);
	}

	public void onPlayBeginCallBack() throws RemoteException
	{
		send(Stub.TRANSACTION_onPlayBeginCallBack, null);
	}

	public void onPlayCompletedCallBack(int code) throws RemoteException
	{
		send(Stub.TRANSACTION_onPlayCompletedCallBack, code);
	}

	public void onProgressCallBack(int pos) throws RemoteException
	{
		send(Stub.TRANSACTION_onProgressCallBack, pos);
	}
}
}
}
