/*
 * Plays short prompt tones from raw resources through one shared MediaPlayer. playSound blocks its
 * caller until the tone ends. playWaitSound hands the resource to a WaitTimer, which starts a
 * looping tone after a delay. playSound, stopPlay and WaitTimer.onFinish each lock on
 * mMediaPlayer, so only one of them drives the player at a time. setSoundResource must fill the
 * table first, because an id whose slot holds 0 plays nothing.
 */
package com.iflytek.client.speech.impl;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.iflytek.util.log.LoggingTime;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class SoundManager implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener{
	
	/**
	 * 启动前延时间（单位：ms）
	 */
	private int mStartDelay=350; 
	/**
	 * WaitTimer finishes after 800 ms and ticks every 400 ms, but its onTick does nothing.
	 */
	private static final int START_WAIT_DELAY=800;
	
	/**
	 * 每隔50ms检查播放是否结束
	 */
	private static final int TONE_PLAY_WAIT_DELAY=50;
	
	/**
	 * 提示音资源列表
	 */
	private int[] mToneResource = new int[SIZE_OF_TONE];
	
	public static final int TONE_START = 0;
	public static final int TONE_STOP = 1;
	public static final int TONE_WAIT = 2;
	public static final int  TONE_RESULT = 3;
	public static final int TONE_ERROR = 4;
	private static final int SIZE_OF_TONE = 5;
	
	private static final String TAG = "SPEECH_" + "SoundManager";
	
	MediaPlayer mMediaPlayer;
	Context mContext;

	private WaitTimer mWaitTimer;
	
	public SoundManager(Context context) {
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnErrorListener(this);
		mContext = context;
		mWaitTimer = new WaitTimer(this, START_WAIT_DELAY, START_WAIT_DELAY/2);
	}

	/**
	 * Resets and prepares the player synchronously. It returns false on any exception after
	 * logging it, and WaitTimer also calls it.
	 */
	final boolean setDataSource(AssetFileDescriptor afd) {
		try {
				mMediaPlayer.reset();
				// The prepared listener is cleared because prepare() runs synchronously here.
				mMediaPlayer.setOnPreparedListener(null);
				mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.prepare();
				return true;
		} catch (IOException e) {
			LoggingTime.e(TAG, "setDataSource error", e);
		} catch (Exception e) {
			LoggingTime.e(TAG, "setDataSource error", e);
		}
		return false;
	}
	
	final boolean startPlay() {
		boolean started = false;
		try {
			mMediaPlayer.start();
			started = true;
		} catch (Exception e) {
			LoggingTime.d(TAG, "start error", e);
		}
		return started;
	}
	
	public void onCompletion(MediaPlayer mp) {
	}
		
	/**
	 * Returning true marks the error as handled, so MediaPlayer does not then call onCompletion.
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return true;
	}
	
	/**
	 * 播放提示音，在播放完成后返回
	 * 
	 * @param id
	 */
	public void playSound(int id){
		boolean result = false;
		// The upper bound 4 is SIZE_OF_TONE minus one.
		if(id < 0 || id > 4){
			return;
		}
		int resource = mToneResource[id];
		if(0 ==resource){
			return;
		}
		// The lock is held through the whole wait below, so a stopPlay call from another thread
		// blocks until the tone ends.
		synchronized (mMediaPlayer) {
			try {               
	            AssetFileDescriptor file = mContext.getResources().openRawResourceFd(resource);
				result = setDataSource(file);
				file.close();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if (result){
				mMediaPlayer.setLooping(false);
				startPlay();
				LoggingTime.i(TAG, "playSound start type = " +id);
				
				// For a 1 s start tone, the thread sleeps 350 ms and then polls about 13 times at
				// 50 ms.
				if(SoundManager.TONE_START == id){
					try {
						LoggingTime.i(TAG, "playSound mStartDelay="+mStartDelay);
						Thread.sleep(mStartDelay);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				// Interrupts are swallowed and polling continues.
				while(mMediaPlayer.isPlaying()){
					try {
						Thread.sleep(TONE_PLAY_WAIT_DELAY);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				LoggingTime.i(TAG, "playSound ok ");
			}
			else{
				return;
			}
		}
	}
	/**
	 * Nothing plays here. The tone starts 800 ms later in WaitTimer.onFinish and loops until
	 * stopPlay.
	 */
	public void playWaitSound(int id){
		if(id < 0 || id > 4){
			return;
		}
		int resource = mToneResource[id];
		if(0 ==resource){
			return;
		}
		mWaitTimer.setResource(resource);
		mWaitTimer.start();
	}
	

	/**
	 * release stops any tone and cancels the timer before freeing the player, and the player
	 * cannot be used afterwards.
	 */
	public void release(){
		stopPlay();
		mMediaPlayer.release();
	}
	
	/**
	 * 设置提示音资源
	 * 
	 * @param resource
	 */
	public void setSoundResource(int[] resource){
		// Every slot is cleared first. A 3-entry array then fills ids 0 to 2 and leaves
		// TONE_RESULT and TONE_ERROR silent, while a longer array is cut to 5 entries.
		for(int i=0; i<mToneResource.length; i++){
			mToneResource[i] = 0;
		}
		if(null == resource){
			LoggingTime.e(TAG, "setToneResource null resource.");
		}else{
            int min = resource.length > mToneResource.length? mToneResource.length:resource.length;
			System.arraycopy(resource, 0, mToneResource, 0, min);
		}
	}
	
	public void setStartDealy(int delayMillis){
		mStartDelay = delayMillis;	
	}
	public void stopPlay(){
		LoggingTime.d(TAG, "WaitTimer cancel");
		synchronized(mMediaPlayer){
			// Clearing the timer's resource makes an onFinish already waiting for this lock return
			// without playing.
			mWaitTimer.reset();
			if (mMediaPlayer.isPlaying() ) {
				try{
					mMediaPlayer.stop();
				}
				catch(IllegalStateException e){
					LoggingTime.d(TAG, "stopPlay", e);
				}
			}
		}
	}
}
