/*
 * Wraps one Android MediaPlayer behind a static singleton and serializes its use with mMediaLock.
 * A caller loads audio with one of the setDataSource variants and then calls start. Completion or
 * an error releases the player and forwards the event to the registered IMediaListener. release()
 * clears the static instance; after that the guarded methods do nothing, and getInstance builds a
 * new wrapper with a fresh MediaPlayer. mIsInitialized records whether the last load succeeded and
 * is cleared by stop and by errors.
 */
package com.iflytek.client.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;

import com.iflytek.util.log.Logging;

import java.io.IOException;

public class IflyMediaPlayer {
	private static final String TAG = "IflyMediaPlayer";
	private static IflyMediaPlayer mInstance = null;
	private static Context mContext = null;
	private MediaPlayer mMediaPlayer;
	private Object mMediaLock = new Object();

	IMediaListener mTtsMediaListener;
	boolean mIsInitialized = false;

	OnCompletionListener mCompletedListener = new OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			Logging.d(TAG, "MediaPlayer | onCompletion");
			// The player is released before the listener runs, so the listener cannot reuse this
			// MediaPlayer.
			release();
			if (mTtsMediaListener != null) {
				mTtsMediaListener.onCompleted(mp);
			}
		}
	};

	OnPreparedListener mPreparedlistener = new OnPreparedListener() {

		public void onPrepared(MediaPlayer mp) {
			Logging.d(TAG, "MediaPlayer | onPrepared");
			if (mTtsMediaListener != null) {
				mTtsMediaListener.onPrepared(mp);
			}
		}
	};

	OnErrorListener mErrorListener = new OnErrorListener() {

		public boolean onError(MediaPlayer mp, int what, int extra) {
			if (mTtsMediaListener != null) {
				Logging.d(TAG, "MediaPlayer | onError = " + what);
				mTtsMediaListener.onError(mp, what, extra);
			}
			mIsInitialized = false;
			release();
			// Returning true marks the error as handled, so MediaPlayer does not also invoke the
			// completion listener.
			return true;
		}
	};

	private IflyMediaPlayer() {
		mMediaPlayer = new MediaPlayer();
	}

	/**
	 * Takes effect only if no instance exists yet; if getInstance created it earlier, the context
	 * stays null.
	 */
	public static void creatMediaPlayer(Context context) {
		if (mInstance == null) {
			mInstance = new IflyMediaPlayer();
			mContext = context;
		}
	}

	public static IflyMediaPlayer getInstance() {
		if (mInstance == null) {
			mInstance = new IflyMediaPlayer();
		}
		return mInstance;
	}

	public boolean isInitialized() {
		return mIsInitialized;
	}

	public boolean isPlaying() {
		synchronized (mMediaLock) {
			try {
				// These guards test the static mInstance, which release() clears, so after release
				// the old wrapper's calls return quietly.
				if (mInstance == null) {
					return false;
				} else {
					return mMediaPlayer.isPlaying();
				}
			} catch (Exception e) {
				Logging.d(TAG, "stop error");
			}
			return false;
		}
	}

	public void pause() {
		synchronized (mMediaLock) {
			try {
				if (mInstance != null) {
					if (mMediaPlayer.isPlaying()) {
						mMediaPlayer.pause();
					}
				}
			} catch (Exception e) {
				Logging.d(TAG, "stop error");
			}
		}
	}

	public void release() {
		Logging.d(TAG, "---------------->> release()");
		synchronized (mMediaLock) {
			if (mInstance != null) {
				try {
					// stop() takes the same lock again; Java monitors are reentrant, so this
					// nesting does not block.
					stop();
					mMediaPlayer.release();
					mInstance = null;
				} catch (Exception e) {
					Logging.d(TAG, "stop error");
				}
			}
		}
	}

	public void setDataSource(AssetFileDescriptor afd) {
		synchronized (mMediaLock) {
			try {
				mMediaPlayer.reset();
				// Removes any prepared listener a previous setDataSourceAsync set; this variant
				// prepares synchronously and does not call onPrepared.
				mMediaPlayer.setOnPreparedListener(null);
				mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.prepare();
			} catch (IOException ex) {
				mIsInitialized = false;
				ex.printStackTrace();
				return;
			} catch (Exception ex) {
				mIsInitialized = false;
				ex.printStackTrace();
				return;
			}
			// Completion and error listeners are attached, and mIsInitialized set true, only after
			// prepare succeeds; on failure the method returns with mIsInitialized false.
			mMediaPlayer.setOnCompletionListener(mCompletedListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			mIsInitialized = true;
		}
	}

	public void setDataSource(String path) {
		synchronized (mMediaLock) {
			try {
				mMediaPlayer.reset();
				mMediaPlayer.setOnPreparedListener(null);
				// Content and resource URIs need the context-based overload; anything else is
				// passed on as a plain path or URL.
				if (path.startsWith("content://") || path.startsWith("android.resource://")) {
					mMediaPlayer.setDataSource(mContext, Uri.parse(path));
				} else {
					mMediaPlayer.setDataSource(path);
				}
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.prepare();
			} catch (IOException ex) {
				mIsInitialized = false;
				return;
			} catch (Exception ex) {
				mIsInitialized = false;
				return;
			}
			mMediaPlayer.setOnCompletionListener(mCompletedListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			mIsInitialized = true;
		}
	}

	public void setDataSourceAsync(String path) {
		synchronized (mMediaLock) {
			try {
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(path);
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.setOnPreparedListener(mPreparedlistener);
				// prepareAsync returns at once, so mIsInitialized becomes true before preparation
				// ends, and readiness arrives through onPrepared. Only IOException and
				// IllegalArgumentException are caught here; other exceptions reach the caller.
				mMediaPlayer.prepareAsync();
			} catch (IOException ex) {
				mIsInitialized = false;
				return;
			} catch (IllegalArgumentException ex) {
				mIsInitialized = false;
				return;
			}
			mMediaPlayer.setOnCompletionListener(mCompletedListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			mIsInitialized = true;
		}
	}

	public void setLooping(boolean looping) {
		synchronized (mMediaLock) {
			if (mInstance != null) {
				try {
					mMediaPlayer.setLooping(looping);
				} catch (Exception e) {
					Logging.d(TAG, "setLooping error");
					// A failure here discards the whole player through release(), not just the
					// looping setting; start() does the same.
					release();
				}
			}
		}
	}

	public void setOnTtsMediaListener(IMediaListener listener) {
		mTtsMediaListener = listener;
	}

	public void start() {
		synchronized (mMediaLock) {
			if (mInstance != null) {
				try {
					mMediaPlayer.start();
				} catch (Exception e) {
					Logging.d(TAG, "start error");
					release();
				}
			}
		}
	}

	public void stop() {
		Logging.d(TAG, "---------------->> stop()");
		synchronized (mMediaLock) {
			if (mInstance != null) {
				try {
					mMediaPlayer.stop();
				} catch (Exception e) {
					Logging.d(TAG, "stop error");
				}
				// Cleared even when stop() throws, so a new setDataSource is needed before playing
				// again.
				mIsInitialized = false;
			}
		}
	}

}
