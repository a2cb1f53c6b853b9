package com.apps.supervoice.client.service;

import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.common.util.SettingsStore;
import com.apps.read.client.info.TtsRequest;
import com.apps.read.client.chat.TtsPlayer;
import com.apps.read.client.h.AudioFocusHelper;

public final class CallStateListener extends PhoneStateListener{
	private static final String TAG = "ReadService";

	public CallStateListener(ReadService readService){
		service= readService;
		ringerMode = readService.audioManager.getRingerMode();
	}
	
	final ReadService service;
	// The ringer mode found before a call began, given back when the call ends.
	private int ringerMode;
	
	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		// Both settings are read on every state change, so a change to them applies to the next
		// call without restarting anything.
		boolean switchCommingCall = SettingsStore.getBoolean("SWITCH_COMMING_CALL", true); 
		int languageCallType =  SettingsStore.getInt("LANGUAGE_CALL_TYPE", 1);
		if (switchCommingCall) {
			// The mode is taken while no call is on, so a second call keeps the one found before
			// the first.
			if (!ReadService.inCall) ringerMode = service.audioManager.getRingerMode();
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:// 电话呼叫状态
				Log.d(TAG, "CALL_STATE_RINGING 铃声响起");
				ReadService.inCall=true;
				// Silences the ringer so that only the spoken announcement is heard. The IDLE case
				// gives the earlier mode back, so a call that never reaches IDLE leaves the phone
				// silent.
				service.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				Log.d(TAG, "switchCall ="+switchCommingCall);				
				if (switchCommingCall) {
					ReadService.callFlag = 1;
					// Takes audio focus before speaking so the announcement is not mixed with
					// other playback.
					AudioFocusHelper.requestFocus();
					TtsRequest ttsRequest = new TtsRequest();
					ttsRequest.type = languageCallType;
					ttsRequest.text = "来电话了,来电话了,来电话了,来电话了来电话了";
					TtsPlayer.getInstance().enqueue(ttsRequest, null);
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:// 拨打电话状态或通话状态
				Log.d(TAG, "CALL_STATE_OFFHOOK");
				ReadService.inCall=true;
				break;
			case TelephonyManager.CALL_STATE_IDLE:// 待机状态
				Log.d(TAG, "CALL_STATE_IDLE 待机");
				ReadService.inCall=false; 
				// Restores the earlier ringer mode and stops any announcement still playing, whether
				// the call was answered or missed.
				service.audioManager.setRingerMode(ringerMode);
				TtsPlayer.getInstance().stopAndClear();
				break;
			}// switch结束
		}// if(switchCommingCall) 结束
	}// method 结束
}
