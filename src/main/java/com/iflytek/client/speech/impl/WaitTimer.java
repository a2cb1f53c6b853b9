/*
 * A CountDownTimer that, when it finishes, plays its stored resource on SoundManager's player in a
 * loop, under the same lock SoundManager uses. reset zeroes the resource and cancels the timer,
 * and onFinish treats 0 as cancelled.
 */
package com.iflytek.client.speech.impl;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.os.CountDownTimer;

import com.iflytek.util.log.LoggingTime;

import java.io.IOException;

@SuppressWarnings("deprecation")
class WaitTimer extends CountDownTimer {
	private static final String TAG = "SPEECH_" + "SoundManager";
	private int mResource;
	final SoundManager manager;

	public WaitTimer(SoundManager soundManager, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.manager = soundManager;
	}

	@Override
	public void onFinish() {
		LoggingTime.d(TAG, "WaitTimer onFinish");
		synchronized (manager.mMediaPlayer) {
			// The check is made inside the lock, so a reset that runs between expiry and acquiring
			// the lock still prevents playback.
			if (mResource == 0) {
				LoggingTime.d(TAG, "WaitTimer onFinish reseted.");
				return;
			}
			boolean result = false;
			try {
				AssetFileDescriptor file = manager.mContext.getResources()
						.openRawResourceFd(mResource);
				result = manager.setDataSource(file);
				file.close();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (result) {
				// Unlike playSound, this tone loops until stopPlay stops it.
				manager.mMediaPlayer.setLooping(true);
				manager.startPlay();
				LoggingTime.i(TAG, "playSound wait ok ");
			}
		}

	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	public void reset() {
		if (0 != mResource) {
			mResource = 0;
			cancel();
		}
	}

	/**
	 * setResource does not start the timer, so the caller must call start afterwards.
	 */
	public void setResource(int resource) {
		this.mResource = resource;
	}

}
