package com.apps.supervoice.client.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.apps.read.client.receiver.TimeTickerReceiver;

/**
 * Background service that runs the time-tick receiver and installs the call-state listener.
 * onDestroy starts the service again, so stopping it does not leave it stopped.
 */
public class ReadService extends Service {

	static boolean inCall = false;
	static int callFlag = 0;
	private static int serviceFlag = 0;
	private static String cachedName = null;
	AudioManager audioManager;
	private CallStateListener callStateListener;

	/**
	 * A single static receiver instance is shared by every service instance, so unregisterReceiver
	 * in onDestroy refers to the same object that onCreate registered.
	 */
	private static final BroadcastReceiver timeTickReceiver = new TimeTickerReceiver();

	public static void start(Context context) {
		Intent i = new Intent(context, ReadService.class);
		context.startService(i);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		callStateListener = new CallStateListener(this);
		telManager.listen(callStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(timeTickReceiver);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener,
				PhoneStateListener.LISTEN_NONE);
		// Starts a new instance while this one is being destroyed, so the service keeps running
		// after a stop.
		startService(new Intent(this, ReadService.class));
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The receiver is registered once, in onCreate, however often the service is started.
		// START_STICKY asks the system to recreate the service after it kills it; the intent may
		// then be null, and this method does not read it.
		return START_STICKY;
	}


}
