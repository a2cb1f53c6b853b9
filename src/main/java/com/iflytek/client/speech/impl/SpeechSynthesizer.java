/*
 * Singleton text-to-speech front end that sends each request to the Aisound engine or the MSC
 * engine and plays the audio through one shared player. speak stores the parameters and hands the
 * text to a worker thread, which calls startAisoundSpeak or startMscSpeak according to the type.
 * Aisound audio arrives through onOutPutCallBack; MSC audio goes through an MscPlayerThread that
 * feeds the same callback. The status shared with those threads gates playback: RUNNING plays,
 * ttsStop sets STOPPING so pending audio and the completion callback are skipped, and each speak
 * run ends in IDLE.
 */
package com.iflytek.client.speech.impl;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.iflytek.business.speech.ITtsListener;
import com.iflytek.business.speech.msc.impl.TtsMscEngine;
import com.iflytek.business.speech.msc.interfaces.ITtsMscListener;
import com.iflytek.business.speech.tts.impl.AisoundEngine;
import com.iflytek.business.speech.tts.interfaces.IAisoundListener;
import com.iflytek.client.player.IflyAudioPlayer;
import com.iflytek.client.speech.config.TtsMscConfig;
import com.iflytek.client.speech.interfaces.ISpeechSynthesizer;
import com.iflytek.util.log.Logging;

import java.util.ArrayList;
import java.util.Arrays;

public class SpeechSynthesizer implements IAisoundListener,ISpeechSynthesizer{
	protected static final int MSC_MAX_BUFFER = 2 * 1024 * 1024;
	private final static String TAG = "SPEECH_SpeechSynthesizer";
	private static SpeechSynthesizer mInstance = null;
	private IflyAudioPlayer mAudioPlayer = null;
	private AisoundEngine mAisoundEngine;
	private TtsMscEngine mTtsMscEngine;
	private Context mContext = null;
	private TtsRunThread mTtsRunThread = null;
	
	ITtsListener mTtsListener = null;
	TtsParam mParam = null;
	/**
	 * Volatile because the worker thread, the MSC player thread and API callers all read and write
	 * it without a lock.
	 */
	volatile TtsStatus mTtsStatus = TtsStatus.UNINIT;
	
	private SpeechSynthesizer(Context context){
		mContext = context;
		mTtsRunThread = new TtsRunThread(this);
		mTtsRunThread.setPriority(Thread.NORM_PRIORITY);
		mTtsRunThread.start();
		
		mAisoundEngine = new AisoundEngine();
		mTtsMscEngine = new TtsMscEngine();
		
		TtsMscConfig.createInstance(context);
		initAisound();
	}
	/**
	 * Creates the instance on first call; once it exists, later context arguments are ignored.
	 */
	public static SpeechSynthesizer getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new SpeechSynthesizer(context);
		}

		return mInstance;
	}

	/**
	 * Keeps the player when the stream type matches; otherwise releases it and builds a new one
	 * for the requested stream.
	 */
	private void initAudioPlayer(int streamType) {
		if(mAudioPlayer == null){
			mAudioPlayer = new IflyAudioPlayer(streamType);
		}else if(streamType != mAudioPlayer.getStreamType()){
			mAudioPlayer.release();
			mAudioPlayer = null;
			mAudioPlayer = new IflyAudioPlayer(streamType);
		}
	}
	

	/**
	 * Answers from the shared status alone; the listener argument is not consulted.
	 */
	private boolean isTtsSpeaking(ITtsListener listener) {
		if (mTtsStatus == TtsStatus.RUNNING) {
			Logging.d(TAG, "isTtsSpeaking | true");
			return true;
		}

		Logging.d(TAG, "isTtsSpeaking | false");
		return false;
	}
	
	/**
	 * Exceptions thrown by the listener are caught and printed, so a failing client does not break
	 * the speak run; the other send methods work the same way.
	 */
	final void sendBeginCallback(ITtsListener listener) {
		try {
			if (null != listener) {
				listener.onPlayBeginCallBack();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void sendCompletedCallback(ITtsListener listener, int option) {
		try {
			if (null != listener) {
				listener.onPlayCompletedCallBack(option);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void sendInterrputedCallback(ITtsListener listener) {
		try {
			if (null != listener) {
				listener.onInterruptedCallback();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Speed and pitch 50 go through TtsParam's scaling, so both become 50*655-32768 = -18, near
	 * the middle of the range.
	 */
	private void setDefaultParams() {
		if (mParam == null) {
			mParam = new TtsParam();
		}
		
		mParam.setSpeed(50);
		mParam.setEffect(0);
		mParam.setPitch(50);
		mParam.setRoleCn(3);
		mParam.setRoleEn(20);
		// The same as TtsParam's own default.
		mParam.setStreamType(AudioManager.STREAM_MUSIC);
		mParam.setTtsType(0);
	}
	
	private void setStatus(TtsStatus status){
		mTtsStatus = status;
	}
	
	/**
	 * Reads the list as pairs, each key followed by its value; the size-1 bound skips a trailing
	 * key that has no value. Defaults are applied again first, so numeric settings not given fall
	 * back to them. For example, {"speed","80"} sets speed to 80*655-32768 = 19632. A non-numeric
	 * value ends parsing at that pair and keeps the pairs before it.
	 */
	private void setTtsParams(ArrayList lsParam){
		if(null == lsParam || lsParam.isEmpty()){
			Logging.d(TAG, "param list is empty or null");
			return ;
		}
			
		if(mParam == null){
			mParam = new TtsParam();
		}
		setDefaultParams();
		try{
			for(int k =0;k<lsParam.size()-1;k+=2){
				String key = (String)lsParam.get(k);
				if(key.equals("msc_role")){
					String mscRole = (String)lsParam.get(k+1);
					if(mscRole!=null && mscRole.length()>0)
						mParam.setMscRole(mscRole);
				}else{
					int param = Integer.parseInt((String)lsParam.get(k+1));
					
					if(key != null){
						if(key.equals("role_cn"))
							mParam.setRoleCn(param);
						else if(key.equals("role_en"))
							mParam.setRoleEn(param);
						else if(key.equals("effect"))
							mParam.setEffect(param);
						else if(key.equals("speed"))
							mParam.setSpeed(param);
						else if(key.equals("pitch"))
							mParam.setPitch(param);
						else if(key.equals("stream"))
							mParam.setStreamType(param);
						else if(key.equals("type"))
							mParam.setTtsType(param);
					}
				}
			}
			
		}catch(NumberFormatException e){
			e.printStackTrace();
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs on the worker thread and blocks until the engine's speak returns, while audio arrives
	 * through onOutPutCallBack. The finally block sends the completion callback only if no stop
	 * changed the status, then stops the player and sets IDLE in every case.
	 */
	final int startAisoundSpeak(String text, TtsParam param, ITtsListener listener){
		int result = 0;
		mTtsStatus = TtsStatus.RUNNING;
		
		try {
			mTtsListener = listener ;
			sendBeginCallback(mTtsListener);
			initAudioPlayer(param.getStreamType());
			
			Log.d(TAG, "Speed="+param.getSpeed());
			result = mAisoundEngine.speak(text,
										param.getRoleCn(),
										param.getRoleEn(),
										param.getEffect(),
										param.getSpeed(),
										param.getPitch(), 
										this);
			
			Thread.sleep(200);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(mTtsStatus == TtsStatus.RUNNING){
				sendCompletedCallback(mTtsListener, result);
			}
			if(mAudioPlayer != null)
				mAudioPlayer.stop();
			setStatus(TtsStatus.IDLE);
			Logging.d(TAG, "tts status = "+mTtsStatus);
		}
		return result;
	}
	
	/**
	 * Starts a new player thread for each call. Engine audio goes to it through addAudioData, and
	 * the begin callback fires on the first chunk only. After speak returns, endAudioData releases
	 * the last position, then the loop polls every 10 ms until the player thread finishes or a
	 * stop changes the status.
	 */
	final int startMscSpeak(String text, TtsParam param, ITtsListener listener){
		mTtsStatus = TtsStatus.RUNNING;
		MscPlayerThread thread = new MscPlayerThread(this);
		thread.start();
		int result = 0;
		try {
			mTtsListener = listener;
			initAudioPlayer(param.getStreamType());
			TtsMscConfig.getInstance().setTtsRole(param.getMscRole());
			TtsMscConfig.getInstance().setTtsEngine(param.getMscEngine());
			
			result = mTtsMscEngine.speak(text, new ITtsMscListener() {
				boolean isStarted = false;

				@Override
				public boolean onAudioGet(final byte[] audioBuffer, final int pos) {
					if (!isStarted) {
						isStarted = true;
						Logging.d(TAG, "startMscSpeak begin");
						sendBeginCallback(mTtsListener);
					}
					
					thread.addAudioData(audioBuffer, pos);
					return true;
				}
			}, 1);
			
			thread.endAudioData();
			while(thread.isRunning() && mTtsStatus == TtsStatus.RUNNING){
				Thread.sleep(10);
			}
			if(mTtsStatus == TtsStatus.RUNNING) Thread.sleep(200);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			Logging.d(TAG, "startMscSpeak end status = "+mTtsStatus);
			// The player thread is stopped and its buffers cleared on every path, including a
			// stop, so no chunk is left for the next run.
			thread.stop(0);
			thread.clear();
			if(mTtsStatus == TtsStatus.RUNNING){
				sendCompletedCallback(mTtsListener, result);
			}
			if(mAudioPlayer != null)
				mAudioPlayer.stop();
			setStatus(TtsStatus.IDLE);
		}
		return result;
	}
	
	/**
	 * Stops any speech first, then shuts down both engines and the player. The status ends as
	 * UNINIT, so the next speak or stop calls initAisound again.
	 */
	private int ttsDestory(){
		try{
			ttsStop(mTtsListener);
			mAisoundEngine.destory();
			mTtsMscEngine.destory();
			if(mAudioPlayer != null){
				mAudioPlayer.release();
				mAudioPlayer = null;
			}
			mTtsStatus = TtsStatus.UNINIT;
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Sets the defaults before applying the caller's list, so numeric settings from one speak do
	 * not carry over to the next.
	 */
	private void ttsSpeak(String text,String[] params,ITtsListener listener){
		
		if(mTtsStatus == TtsStatus.UNINIT)
			this.initAisound();
		
		try{
			setDefaultParams();
			if(null != params && params.length > 0)
				setTtsParams(new ArrayList(Arrays.asList(params)));
			mTtsRunThread.addText(text, listener);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Only a RUNNING session is stopped; in any other state the method returns 0. Setting STOPPING
	 * first makes the player thread, onOutPutCallBack and the speak methods' finally blocks skip
	 * playback and the completion callback. Pending texts are discarded and both engines are
	 * stopped. Returns -1 when the Aisound stop result is non-zero, otherwise 0.
	 */
	final int ttsStop(ITtsListener listener){
		int result = 0;
		if(mTtsStatus == TtsStatus.UNINIT)
			this.initAisound();
		
		Logging.d(TAG, "tts status = "+mTtsStatus);
		if (mTtsStatus != TtsStatus.RUNNING) {
			return 0;
		}

		try {
			setStatus(TtsStatus.STOPPING);
			Logging.d(TAG, "ttsStop current time = "+System.currentTimeMillis());
			if(mAudioPlayer!=null){
				mAudioPlayer.stop();
			}
			if(null != mTtsRunThread)
				mTtsRunThread.clear();
			
			result = mAisoundEngine.stop();
			mTtsMscEngine.stop();
			sendInterrputedCallback(listener);
		}catch(Exception e){
			e.printStackTrace();
		}
		return result != 0 ? -1 : 0;
	}
	
	public void destory(){
		synchronized (this) {
			if (mTtsStatus != TtsStatus.UNINIT) {
				ttsDestory();
			}
		}
	}
	public int initAisound(){
		Logging.d(TAG, "init tts");
		int result = mAisoundEngine.init(mContext,"");
		// Only a zero result moves the status to IDLE; on failure the status is left as it was.
		if(result == 0)
			mTtsStatus = TtsStatus.IDLE;
	
		return result;		
	}

	public void initMscTts(String appid, int timeout){

		mTtsMscEngine.initTts(appid,timeout);
		mTtsMscEngine.setMscConfig(TtsMscConfig.getInstance());
	}
	@Override
	public boolean isSpeaking(ITtsListener listener) {
		Logging.d(TAG, "ISpeechSynthesizer | isSpeaking");
		return this.isTtsSpeaking(listener);
	}

	@Override
	public void onOutPutCallBack(byte[] buffer, int pos) {
		if (mAudioPlayer != null && mTtsStatus == TtsStatus.RUNNING) {
			mAudioPlayer.play(buffer.length, buffer);
		}
	}
	
	/**
	 * Sets only the role and engine names. They persist across speaks because setDefaultParams
	 * does not reset them.
	 */
	public void setMscParams(String str_role,String str_engine){
		if(mParam == null)
			setDefaultParams();
		mParam.setMscRole(str_role);
		mParam.setMscEngine(str_engine);
	}
	
	@Override
	public void speak(String text, String[] params, ITtsListener listener) {
		Logging.d(TAG, "ISpeechSynthesizer | speak");
		if(text == null || text.length()==0){
			Logging.d(TAG, "ISpeechSynthesizer | speak text length=0");
			return ;
		}
		this.ttsSpeak(text, params, listener);
	}

	@Override
	public int stopSpeak(ITtsListener listener) {
		Logging.d(TAG, "ISpeechSynthesizer | stopSpeak");
		// Refuses with -1 a stop from a listener other than the current one, comparing binder
		// identity; a null on either side lets the stop through.
		if(mTtsListener != null && listener != null && mTtsListener.asBinder()!=listener.asBinder()){
			Logging.e(TAG, " stopSpeak "+mTtsListener+" != "+listener);
			return -1;
		}
		return this.ttsStop(listener);
	}
}
