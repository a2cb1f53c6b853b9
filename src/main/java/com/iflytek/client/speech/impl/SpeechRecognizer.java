/*
 * Runs speech recognition sessions on Android. It takes PCM audio from a recorder and feeds it to
 * the engines selected by bits of an engine type: a local recognizer, a network recognizer or a
 * wake-word engine. Public calls only post messages to RecognizerThread, which handles start, stop
 * and abort one at a time and drives the RecoStatus state machine. Recorder buffers go either
 * straight to the wake engine or through VADThread, which checks voice activity, reports volume,
 * stops at the end point and forwards audio to the active engines. Engine results and errors are
 * posted to CallbackHandler on a separate looper, which merges them into mCurrentResult and
 * triggers a self abort. The abort posts a finish message that reports the results, or one error
 * code, to the session listener; createInstance must run before getInstance.
 */
package com.iflytek.client.speech.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;

import com.iflytek.business.speech.IRecognitionListener;
import com.iflytek.business.speech.RecognizerResult;
import com.iflytek.business.speech.aitalk.impl.AitalkRecognizer;
import com.iflytek.business.speech.aitalk.impl.IvwEngine;
import com.iflytek.business.speech.aitalk.interfaces.IAitalkListener;
import com.iflytek.business.speech.aitalk.interfaces.IIvwListener;
import com.iflytek.business.speech.msc.impl.MscRecognizer;
import com.iflytek.business.speech.msc.interfaces.IMscListener;
import com.iflytek.business.vad.VadCheck;
import com.iflytek.business.vad.VadData;
import com.iflytek.client.recorder.PcmRecordListener;
import com.iflytek.client.recorder.PcmRecorder;
import com.iflytek.client.speech.config.ResultsAnalyser;
import com.iflytek.client.speech.config.VaMscConfig;
import com.iflytek.client.speech.interfaces.IResultsAnalyser;
import com.iflytek.client.speech.interfaces.ISpeechRecognizer;
import com.iflytek.util.log.LoggingTime;
import com.iflytek.util.system.ConnectionManager;
import com.iflytek.util.thread.BaseThread;
import com.iflytek.vad.VadFileLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Implements the recorder listener so onRecordData receives audio, and shares its fields with the
 * inner thread and handler classes, which read and write them directly.
 */
public class SpeechRecognizer implements PcmRecordListener, ISpeechRecognizer {
	/**
	 * Starts RecognizerThread first, then creates the engines, the VAD state, the callback looper
	 * and handler, the sound manager, the wake engine and VADThread. A failed VadCheck.initialize
	 * is only logged, so construction still completes.
	 */
	private SpeechRecognizer(Context context) {
		mContext = context;
		mRecognizerThread = new RecognizerThread();
		mRecognizerThread.setPriority(Thread.MAX_PRIORITY);
		mRecognizerThread.setName("RecognizerThread");
		mRecognizerThread.start();

		mMsc  = new MscRecognizer(mContext, mMscListener);
		mAitalk = AitalkRecognizer.getInstance(mContext);
		
		boolean bRet = VadCheck.initialize();
		if (!bRet) {
			LoggingTime.e(TAG, "SpeechRecognizer create but not initialize mVad.");
		}
		
		// Engine callbacks are handled on their own looper thread, so they still run while
		// RecognizerThread is blocked in onAbortReco waiting for an engine.
		HandlerThread handlerThread = new HandlerThread("RecognizerMsgThread", 5);
		handlerThread.start();
		mCallbackLooper = handlerThread.getLooper();
		mCallbackHandler = new CallbackHandler(mCallbackLooper);
		
		mSoundManager = new SoundManager(mContext);
		
		mIvwEngine = new IvwEngine(mContext);
		
		mVadThread = new VADThread();
		mVadThread.setPriority(Thread.MAX_PRIORITY);
		mVadThread.setName("VadThread");
		mVadThread.start();
		
		mResultsAnalyser = new ResultsAnalyser();
		VaMscConfig.createInstance(context);
	}

	/**
	 * Replaces any earlier singleton without calling destory on it, so the old instance's threads
	 * keep running unless it is destroyed separately.
	 */
	public static SpeechRecognizer createInstance(Context context) {
		mInstance = new SpeechRecognizer(context);
		return mInstance;
	}

	/**
	 * Throws until createInstance has run, and again after destory sets the singleton back to
	 * null.
	 */
	public static SpeechRecognizer getInstance() {
		if (mInstance == null) {
			throw new NullPointerException("Please createInstance first");
		}
		return mInstance;
	}

	/**
	 * Appends the given results under the list's own monitor; null or empty input leaves the list
	 * untouched. The same list is later handed to the listener in onSelfFinishCallback.
	 */
	final void putCurrentResult(List<? extends RecognizerResult> _tresults) {
		if ((_tresults != null) && (_tresults.size() != 0)) {
			synchronized (mCurrentResult) {
				for (final RecognizerResult nResult: _tresults) {
					mCurrentResult.add(nResult);
				}
			}
		}
	}

	/**
	 * Empties the list from the front under the same monitor that putCurrentResult uses.
	 * onStartReco calls it so one session's results never carry into the next.
	 */
	final void resetCurrentResult() {
		synchronized (mCurrentResult) {
			while (!mCurrentResult.isEmpty()) {
				mCurrentResult.remove(0);
			}
		}
	}

	/**
	 * The engine type is a bit set: value 1 selects the local engine, 16 the network engine and
	 * 256 the wake engine. For example, the default 17 is 1 plus 16, so isUserAitalk and isUserMsc
	 * return true and isUserIvw returns false.
	 */
	final boolean isUserAitalk(int _engineType) {
		return 1 == (_engineType & 1);
	}

	final boolean isUserIvw(int _engineType) {
		return 256 == (_engineType & 256);
	}

	final boolean isUserMsc(int _engineType) {
		return 16 == (_engineType & 16);
	}
	
	/**
	 * Posts an abort carrying the current listener, so onAbortReco's listener check passes.
	 * Because arg1 is 1, the listener is kept for the finish callback that reports the outcome.
	 * Engine callbacks use this to end a session once they have a result or an error.
	 */
	final void selfAbortRecognize() {
		Message msg = new Message();
		msg.what = MSG_ABORT_RECO;
		msg.obj = this.mCurrentListener;
		// arg1 is the end reason; 1 marks an abort raised by the recognizer itself
		msg.arg1 = 1;
		mRecognizerThread.postMessage(msg);
	}
	
	/**
	 * Allows only the forward chain Idle, BeginRecord, Recording, EndRecord, WaitResult, plus a
	 * return to Idle from any state except Recording. Repeating a state fails except for Idle; for
	 * example, EndRecord to EndRecord fails because EndRecord needs Recording. A refused
	 * transition returns false and leaves mStatus unchanged.
	 */
	final synchronized boolean setStatus(RecoStatus _nNewStatus) {
		boolean nReturn = false;
		do {
			if (_nNewStatus == RecoStatus.BeginRecord) {
				if(this.mStatus != RecoStatus.Idle) {
					LoggingTime.d(TAG, "setStatus " + this.mStatus + "==>" + _nNewStatus + " ERROR");
					break;
				}
			} else if (_nNewStatus == RecoStatus.Recording) {
				if(this.mStatus != RecoStatus.BeginRecord) {
					LoggingTime.d(TAG, "setStatus " + this.mStatus + "==>" + _nNewStatus + " ERROR");
					break;
				}
			} else if (_nNewStatus == RecoStatus.EndRecord) {
				if(this.mStatus != RecoStatus.Recording) {
					LoggingTime.d(TAG, "setStatus " + this.mStatus + "==>" + _nNewStatus + " ERROR");
					break;
				}
			} else if (_nNewStatus == RecoStatus.WaitResult) {
				if(this.mStatus != RecoStatus.EndRecord) {
					LoggingTime.d(TAG, "setStatus " + this.mStatus + "==>" + _nNewStatus + " ERROR");
					break;
				}
			} else if (_nNewStatus == RecoStatus.Idle) {
				if(this.mStatus == RecoStatus.Recording) {
					LoggingTime.d(TAG, "setStatus " + this.mStatus + "==>" + _nNewStatus + " ERROR");
					break;
				}
			}
			LoggingTime.d(TAG, "setStatus " + this.mStatus + "==>" + _nNewStatus + " OK");
			this.mStatus = _nNewStatus;
			nReturn = true;
		} while (false);
		return nReturn;
	}

	/**
	 * Writes the chunk to the VAD file log, then sends it to each engine selected in
	 * mCurrentEngineType. The wake engine gets no audio here, because onRecordData feeds it
	 * directly.
	 */
	final void putAudioData(byte[] _pData, int _nSize) {
		VadFileLog.writeOriginalData(_pData);

		if (isUserAitalk(mCurrentEngineType)) {
			mAitalk.appendData(_pData, _nSize);
		}
		if (isUserMsc(mCurrentEngineType)) {
			mMsc.putRecordData(_pData, _nSize);
		}
	}

	/**
	 * Plays the error tone and reports the code straight to the given listener, outside the
	 * session state; a null listener gets neither tone nor callback. Used when a start request is
	 * refused before a session exists.
	 */
	final void sendImmediatError(IRecognitionListener _pListener, int _nError) {
		if (_pListener != null) {
			try {
				mSoundManager.playSound(SoundManager.TONE_ERROR);
				_pListener.onError(_nError);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Answers from mStatus alone: true only while recording is starting or running, and false once
	 * audio has ended, even if results are still pending.
	 */
	@Override
	public boolean isRecognizing(IRecognitionListener listener) {
		if ((this.mStatus == RecoStatus.BeginRecord) || (this.mStatus == RecoStatus.Recording)) {
			return true;
		}
		return false;
	}

	public int deleteLexicon(String _pLaxName, String[] _pLexiconKeyWord) {
		return this.mAitalk.deleteLexicon(_pLaxName, _pLexiconKeyWord);
	}

	/**
	 * Tears down in order: the command thread first, then VAD, the engines, the recorder, the
	 * callback looper, sounds, the wake engine and the VAD thread. Clearing the singleton makes
	 * getInstance throw until createInstance runs again.
	 */
	public void destory() {
		mRecognizerThread.stop(0);
		
		VadCheck.uninitialize();

		mMsc.uninitialize();
		mAitalk.destroy();

		if (mPcmRecorder != null) {
			mPcmRecorder.release();
			mPcmRecorder = null;
		}

		mCallbackLooper.quit();
		
		mSoundManager.release();

		mIvwEngine.release();
		
		mVadThread.stop(0);
		
		mInstance = null;
	}

	@Override
	public int getMscErrorCode() {
		return mMsc.getErrCode();
	}

	public void initAitalk(int _deviceType) {
		this.mAitalk.createAitalkEngine(_deviceType);
	}

	/**
	 * Gives the network engine the shared VaMscConfig created in the constructor before
	 * initializing it with the app id and timeout.
	 */
	public void initMsc(String appId, int initTimeout) {
		mMsc.setMscConfig(VaMscConfig.getInstance());
		mMsc.initialize(appId, initTimeout);
	}

	public int insertLexicon(String _pLaxName, String[] _pLexiconKeyWord) {
		return this.mAitalk.insertLexicon(_pLaxName, _pLexiconKeyWord);
	}

	@Override
	public boolean buildGrammar(byte[] args) {
		return this.mAitalk.bulidGrammar(args);
	}

	@Override
	public void abortRecognize(IRecognitionListener listener) {
		Message msg = new Message();
		msg.what = MSG_ABORT_RECO;
		msg.obj = listener;
		mRecognizerThread.postMessage(msg);
	}
	
	@Override
	public int addLexicon(String lexiconName, String[] lexiconWords) {
		return this.mAitalk.addLexicon(lexiconName, lexiconWords, 0);
	}

	@Override
	public int addLexicon(String lexiconName, String[] lexiconWords,
			int lexiconType) {
		return this.mAitalk.addLexicon(lexiconName, lexiconWords, lexiconType);
	}

	/**
	 * Answers at once with 800008 when no network is available and with 800009 when the network
	 * engine is busy. Otherwise the listener is kept in mOtherListener and gets the outcome later
	 * through mMscListener.onSearchResult.
	 */
	@Override
	public void mspSearchText(String grammarId,
			String keywordlist,
			IRecognitionListener listener) {
		mConnectionManager = new ConnectionManager(mContext);
		if(!mConnectionManager.isNetworkAvailable()) {
			if (listener != null) {
				try {
					listener.onSearchResults(null, 800008);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			return;
		}
		if (mMsc.isIdle()) {
			mOtherListener = listener;
			if(mResultsAnalyser != null) {
				mResultsAnalyser.setMscType(grammarId);
			}
			mMsc.mspSearchText(grammarId, keywordlist);
		} else {
			if (listener != null) {
				try {
					listener.onSearchResults(null, 800009);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Follows the same pattern as mspSearchText but without the network check. A busy engine
	 * yields 800009 when it is running and 800005 otherwise, and success is reported later through
	 * onContactGrammarID.
	 */
	@Override
	public void uploadCustomData(String[] customData, String language, String grammarName,
			IRecognitionListener listener) {
		if (mMsc.isIdle()) {
			mOtherListener = listener;
			mMsc.uploadContact(customData, language, grammarName);
		} else {
			int nError = 800005;
			if (mMsc.isRuning()) {
				nError = 800009;
			}
			if (listener != null) {
				try {
					listener.onUploadCustomData(null, nError);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Called for each recorder buffer. In a wake session the buffer goes straight to the wake
	 * engine, skipping VAD and the session timeout; otherwise it is queued on VADThread, which
	 * copies it.
	 */
	@Override
	public void onRecordData(byte[] data, int size, long timeMs) {
		if (isUserIvw(mCurrentEngineType)) {
			int ret = mIvwEngine.appendData(data, size);
			// mLastIvwLogTime is static and is reset to 0 at each start; a timestamp that moves
			// backwards also resets it, so the gap below stays non-negative. The wake engine's
			// return value is logged at most once per 1000 time units.
			if (mLastIvwLogTime > timeMs) {
				mLastIvwLogTime = 0;
			}
			if((timeMs - mLastIvwLogTime > 1000)) {
				mLastIvwLogTime = timeMs;
				LoggingTime.i(TAG, "mIvwEngine appendData ret=" + ret);	
			}
		} else {
			// Once the record timestamp passes mVadTimeout the session is stopped; with the
			// default 30000, a buffer stamped 30040 posts a stop. Each later buffer posts another
			// stop until onStopReco moves the status past Recording.
			if (timeMs > mVadTimeout) {
				LoggingTime.d(TAG, "onRecordData speech too long");
				if ((mStatus == RecoStatus.Recording) || (mStatus == RecoStatus.BeginRecord))
					stopRecognize(mCurrentListener);
			}
			mVadThread.appendData(data, size);
		}
	}

	/**
	 * Only queues the request. All checks and engine setup happen on RecognizerThread in
	 * onStartReco, so a refusal reaches the listener later.
	 */
	@Override
	public void startRecognize(Intent args, IRecognitionListener listener) {
		Message msg = new Message();
		msg.what = MSG_START_RECO;
		msg.obj = new SpeechRecognizeArgs(args, listener);
		mRecognizerThread.postMessage(msg);
	}

	/**
	 * Queues a stop; onStopReco ignores it unless the listener matches the session listener by
	 * binder.
	 */
	@Override
	public void stopRecognize(IRecognitionListener listener) {
		Message msg = new Message();
		msg.what = MSG_STOP_RECO;
		msg.obj = listener;
		mRecognizerThread.postMessage(msg);
	}

	/**
	 * Listener of the running session, set in onStartReco. It is cleared once the finish or error
	 * callback has reported, or when an outside abort arrives.
	 */
	IRecognitionListener mCurrentListener;
	/**
	 * One-shot listener for mspSearchText and uploadCustomData, cleared after its single callback
	 * and kept apart from the session listener.
	 */
	IRecognitionListener mOtherListener;
	Context mContext;

	PcmRecorder mPcmRecorder;
	/**
	 * Changed only through setStatus, but read directly by other threads for quick checks.
	 */
	RecoStatus mStatus = RecoStatus.Idle;
	
	int mVadBegin = DEF_SPEECH_BEGINPOINT_TIME;
	int mVadEnd = DEF_SPEECH_ENDPOINT_TIME;
	int mVadTimeout = DEF_SPEECH_TIME_OUT;

	/**
	 * Engine bits of the current session, tested with isUserAitalk and its siblings. The two error
	 * fields below hold each engine's last error for this session and are reset to 0 at each
	 * start, so a positive value means that engine failed.
	 */
	int mCurrentEngineType = 0;
	int mCurrentAitalkError = 0;
	int mCurrentMscError = 0;
	/**
	 * Results gathered during the session. Engine callbacks add to it, and once it is non-empty
	 * any later result callback ends the session at once.
	 */
	private List<RecognizerResult> mCurrentResult = new ArrayList<RecognizerResult>();

	private RecognizerThread mRecognizerThread;
	private Looper mCallbackLooper;
	CallbackHandler mCallbackHandler;

	MscRecognizer mMsc;
	AitalkRecognizer mAitalk;
	IvwEngine mIvwEngine;
	SoundManager mSoundManager;
	VADThread mVadThread;
	private static long mLastIvwLogTime = 0;
	
	static SpeechRecognizer mInstance;
	ConnectionManager mConnectionManager;
	
	IResultsAnalyser mResultsAnalyser;

	/**
	 * Network engine callbacks. onError and onResult post to CallbackHandler, so session handling
	 * stays on the callback looper; search and upload outcomes are reported directly on the
	 * calling thread.
	 */
	private IMscListener mMscListener = new IMscListener() {

		@Override
		public void onError(int nErrorCode) {
			mCallbackHandler.sendMessage(mCallbackHandler.obtainMessage(
					MSG_CALLBACK_MSC_ERROR, nErrorCode, 0));
		}

		// Parses the raw result into RecognizerResult items only when both the analyser and the
		// result exist, otherwise passes null. It then reports to the one-shot listener and clears
		// it, so a repeated callback reports nothing.
		@Override
		public void onSearchResult(byte[] pResult, int nErrorCode) {
			List<RecognizerResult> pDestResults = null;
			
			if ((mResultsAnalyser != null) && (pResult != null)) {
				pDestResults = new ArrayList<RecognizerResult>();
				mResultsAnalyser.getMscResults(pResult, pDestResults);
			}
			
			if (mOtherListener != null) {
				try {
					mOtherListener.onSearchResults(pDestResults, nErrorCode);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				mOtherListener = null;
			}
		}

		// isLast decides between a final result, which ends the session, and a partial result,
		// which is only forwarded.
		@Override
		public void onResult(byte[] pResult, boolean isLast) {
			if (isLast) {
				mCallbackHandler.sendMessage(mCallbackHandler.obtainMessage(
						MSG_CALLBACK_MSC_RESULT, 0, 0, pResult));
			} else {
				mCallbackHandler.sendMessage(mCallbackHandler.obtainMessage(
						MSG_CALLBACK_MSC_PART_RESULT, 0, 0, pResult));
			}
		}

		@Override
		public void onSessionBegin() {
			
		}

		@Override
		public void setLastTrafficFlow(int nUpFlow, int nDownFlow) {
			
		}

		@Override
		public void onContactGrammarID(String pContactID, int nErrorCode) {
			if (mOtherListener != null) {
				try {
					mOtherListener.onUploadCustomData(pContactID, nErrorCode);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				mOtherListener = null;
			}
		}};
	
	/**
	 * Local engine callbacks, both posted to CallbackHandler so they are handled in order with the
	 * network engine's messages.
	 */
	IAitalkListener mAitalkListener = new IAitalkListener() {
		@Override
		public void onError(int nErrorCode) {
			mCallbackHandler.sendMessage(mCallbackHandler.obtainMessage(MSG_CALLBACK_AITALK_ERROR, nErrorCode, 0));
		}

		@Override
		public void onResults(List results) {
			LoggingTime.d(TAG, "mAitalkListener_onResults___"+ results.size());
			mCallbackHandler.sendMessage(mCallbackHandler.obtainMessage(MSG_CALLBACK_AITALK_RESULT, 0, 0, results));
		}
	};
	
	/**
	 * Records the error, then decides whether to end the session. If the network engine is part of
	 * this session, still running and free of its own error, its outcome is awaited. Otherwise a
	 * self abort finishes the session, and onSelfFinishCallback reports this error unless a
	 * network error outranks it.
	 */
	final void onAitalkErrorCallback(int nErrorCode) {
		LoggingTime.e(TAG, "onAitalkErrorCallback " + nErrorCode);
		mCurrentAitalkError = nErrorCode;         
		if (isUserMsc(mCurrentEngineType) && (mMsc.isRuning()) && (mCurrentMscError == 0)) {  // MSC is still running
			LoggingTime.e(TAG, "onAitalkErrorCallback but MSC is runing.");
		} else {
			LoggingTime.d(TAG, "onAitalkErrorCallback selfAbortRecognize.");
			selfAbortRecognize();
		}
	}
	
	/**
	 * A non-empty mCurrentResult means an earlier callback already produced results, so this one
	 * only triggers the abort again.
	 */
	final void onAitalkResultCallback(List<RecognizerResult> pResults) {
		do {
			if (mCurrentResult.size() > 0) {
				LoggingTime.d(TAG, "onAitalkResultCallback have result not deal.");
				selfAbortRecognize();
				break;
			}
			
			// Without an analyser the list stays empty, and the session falls through to the
			// waiting or abort branches below.
			ArrayList<RecognizerResult> pDestResults = new ArrayList<RecognizerResult>();
			if (mResultsAnalyser != null) {
				mResultsAnalyser.getAitalkResults(pResults, pDestResults);
			}
			putCurrentResult(pDestResults);
			
			// An empty result waits only while the network engine is still running without error.
			// Otherwise the abort makes onSelfFinishCallback report an error code or the no-match
			// code.
			if (pDestResults.size() > 0) {
				// result get, end.
				selfAbortRecognize();
			} else if (isUserMsc(mCurrentEngineType) && (mMsc.isRuning()) && (mCurrentMscError == 0)) {
				LoggingTime.d(TAG, "onAitalkResultCallback msc is Runing.");
			} else {
				LoggingTime.d(TAG, "onAitalkResultCallback selfAbortRecognize.");
				selfAbortRecognize();
			}
		} while (false);
	}
	
	/**
	 * A zero code is replaced by 10100, because onSelfFinishCallback only reports codes above 0
	 * and would otherwise miss the failure. The session waits when the local engine is part of it
	 * and still running; otherwise it ends now.
	 */
	final void onMscErrorCallback(int nErrorCode) {
		LoggingTime.e(TAG, "onMscErrorCallback " + nErrorCode);
		
		if (nErrorCode == 0) {
			nErrorCode = 10100;
			LoggingTime.e(TAG, "onMscErrorCallback errorCode set to 10100");
		}
		mCurrentMscError = nErrorCode;
		
		if (isUserAitalk(mCurrentEngineType) && (mAitalk.isRuning())) {
			LoggingTime.e(TAG, "onMscErrorCallback but Aitalk is runing.");
		} else {
			LoggingTime.d(TAG, "onMscErrorCallback selfAbortRecognize.");
			selfAbortRecognize();
		}
	}

	/**
	 * Final results are stored and always end the session, even when parsing gave nothing. Partial
	 * results are never stored; they only go to onPartialResults.
	 */
	final void onMscResultCallback(final byte[] pResults, final boolean end) {
		do {
			if (mCurrentResult.size() > 0) {
				LoggingTime.d(TAG, "onMscResultCallback have result not deal.");
				selfAbortRecognize();
				break;
			}
				
			List<RecognizerResult> pDestResults = new ArrayList<RecognizerResult>();
			if (mResultsAnalyser != null) {
				mResultsAnalyser.getMscResults(pResults, pDestResults);
			}

			if (end) {
				putCurrentResult(pDestResults);
				selfAbortRecognize();
				LoggingTime.d(TAG, "onMscResultCallback selfAbortRecognize.");
			} else {
				// Partial results need a session listener and at least one parsed item; otherwise
				// they are dropped.
				if (mCurrentListener == null) {
					LoggingTime.d(TAG, "onMscResultCallback mCurrentListener null.");
					break;
				}
				if (pDestResults.size() == 0) {
					LoggingTime.d(TAG, "onMscResultCallback desResult size 0.");
					break;
				}
				try {
					mCurrentListener.onPartialResults(pDestResults);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		} while (false);
	}
	
	/**
	 * Posted by onStartReco once recording is confirmed to be running.
	 */
	final void onSelfBeginRecordCallback() {
		if(mCurrentListener == null) {
			return;
		}
		try {
			mCurrentListener.onBeginningOfSpeech();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posted by onStopReco after the recorder has been released.
	 */
	final void onSelfEndRecordCallback() {
		if (mCurrentListener == null) {
			return;
		}
		try {
			mCurrentListener.onEndOfSpeech();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs on VADThread, not on the callback looper, and is skipped when no session listener is
	 * set.
	 */
	final void onVolumeChangeCallback(int nVolume) {
		if (mCurrentListener == null) {
			return;
		}
		try {
			mCurrentListener.onVolumeChanged(nVolume);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Plays the error tone, reports the code and clears the session listener, so later finish
	 * messages find no listener and report nothing.
	 */
	final void onSelfErrorCallback(int nErrorCode) {
		do {
			if (mCurrentListener == null) {
				break;
			}
			try {
				mSoundManager.playSound(SoundManager.TONE_ERROR);
				mCurrentListener.onError(nErrorCode);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				
			}
		} while (false);
		
		mCurrentListener = null;
	}
	
	/**
	 * Reports the session outcome once: the results if any were gathered, otherwise a single error
	 * code. Clearing the listener at the end makes any further finish message a no-op.
	 */
	final void onSelfFinishCallback() {
		do {
			if (mCurrentListener == null) {
				LoggingTime.d(TAG, "onSelfFinisCallback mCurrentListener null");
				break;
			}
			
			// had a good result
			if (mCurrentResult.size() > 0) {
				// The shared mCurrentResult list itself is passed to the listener, not a copy.
				try {
					LoggingTime.e(TAG, "onSelfFinisCallback size="+ mCurrentResult.size());
					mSoundManager.playSound(SoundManager.TONE_RESULT);
					mCurrentListener.onResults(mCurrentResult);				
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					
				}
				break;
			}
			
			// The network error takes precedence over the local one. For example, a network error
			// of 10100 together with a local error of 5 reports 10100, and with both at 0 the code
			// 800003 is reported.
			int nErrorCode = 0;

			if (mCurrentMscError > 0) {
				nErrorCode = mCurrentMscError;
			} else if (mCurrentAitalkError > 0) {
				nErrorCode = mCurrentAitalkError;
			}
			
			LoggingTime.e(TAG, "onSelfFinisCallback error="+ nErrorCode);

			if (nErrorCode == 0) {
				LoggingTime.e(TAG, "onSelfFinisCallback error=0 set to ERROR_NO_MATCH");
				nErrorCode = 800003;
			}
			
			try {
				mSoundManager.playSound(SoundManager.TONE_ERROR);
				mCurrentListener.onError(nErrorCode);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				
			}

		} while (false);
		
		mCurrentListener = null;
	}
	
	/**
	 * Command ids for RecognizerThread's queue.
	 */
	private static final int MSG_START_RECO = 1;
	private static final int MSG_STOP_RECO = 2;
	private static final int MSG_ABORT_RECO = 3;
	
	/**
	 * Message ids for CallbackHandler; they travel on the looper, not on the command queue.
	 */
	private static final int MSG_CALLBACK_SELF_ERROR = 11;
	private static final int MSG_CALLBACK_MSC_RESULT = 12;
	private static final int MSG_CALLBACK_MSC_PART_RESULT = 13;
	private static final int MSG_CALLBACK_AITALK_RESULT = 14;
	private static final int MSG_CALLBACK_MSC_ERROR = 16;
	private static final int MSG_CALLBACK_AITALK_ERROR = 17;
	
	private static final int MSG_CALLBACK_SELF_FINISH = 19;
	private static final int MSG_CALLBACK_END_SPEECH = 20;
	private static final int MSG_CALLBACK_BEGIN_SPEECH = 21;
	
	/**
	 * Runs on the RecognizerMsgThread looper and dispatches engine callbacks and session events to
	 * the matching on...Callback method, so session results and errors reach the listener from
	 * this one thread. Ids without a case are ignored.
	 */
	class CallbackHandler extends Handler {

		private CallbackHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CALLBACK_AITALK_RESULT:
				onAitalkResultCallback((List<RecognizerResult>) msg.obj);
				break;
			case MSG_CALLBACK_MSC_ERROR:
				onMscErrorCallback(msg.arg1);
				break;
			case MSG_CALLBACK_AITALK_ERROR:
				onAitalkErrorCallback(msg.arg1);
				break;
			case MSG_CALLBACK_MSC_RESULT:
				onMscResultCallback((byte[]) msg.obj, true);
				break;
			case MSG_CALLBACK_MSC_PART_RESULT:
				onMscResultCallback((byte[]) msg.obj, false);
				break;
			case MSG_CALLBACK_SELF_FINISH:
				onSelfFinishCallback();
				break;
			case MSG_CALLBACK_SELF_ERROR:
				onSelfErrorCallback(msg.arg1);
				break;
			case MSG_CALLBACK_BEGIN_SPEECH:
				onSelfBeginRecordCallback();
				break;
			case MSG_CALLBACK_END_SPEECH:
				onSelfEndRecordCallback();
				break;
			}
		}
	}

	/**
	 * Runs session commands one at a time from a blocking queue, so start, stop and abort never
	 * overlap, even though the public methods may be called from any thread. Waiting for engines
	 * to go idle blocks this thread and delays later commands.
	 */
	class RecognizerThread extends BaseThread
	{
	    /**
	     * Poll step and upper bound used while waiting for an engine to become idle after an
	     * abort.
	     */
	    private static final long WAIT_DELAY = 50L;

	    private static final int WAIT_TIMEOUT = 2000;
	    final SpeechRecognizer speechRecognizer = SpeechRecognizer.this;
	    LinkedBlockingQueue mQueueMessage;

	    /**
	     * Drops queued commands one by one until the queue is empty.
	     */
	    private void clear()
	    {
	        do
	        {
	            if(mQueueMessage.isEmpty())
	                return;
	            else
	                mQueueMessage.remove();
	        }
	        while(true);
	    }

	    /**
	     * Ignored when the status is Idle. Otherwise it ends the session, both for outside aborts
	     * and for self aborts coming from engine callbacks.
	     */
	    private void onAbortReco(Message message)
	    {
	        if(RecoStatus.Idle == speechRecognizer.mStatus)
	        {
	            LoggingTime.e("SPEECH_SpeechRecognizer", "onAbortReco but not runing.");
	            return;
	        }
	        IRecognitionListener listener = (IRecognitionListener)message.obj;
	        // When a session listener exists, only an abort naming the same binder is accepted,
	        // and a null listener is refused. With no session listener, any abort passes.
	        if(speechRecognizer.mCurrentListener != null && (listener == null || speechRecognizer.mCurrentListener.asBinder() != listener.asBinder()))
	        {
	            LoggingTime.e("SPEECH_SpeechRecognizer", (new StringBuilder()).append("onAbortReco error listner:").append(listener).append(" != Current:").append(speechRecognizer.mCurrentListener).toString());
	            return;
	        }
	        // An outside abort, with arg1 0, drops the listener so the finish message reports
	        // nothing. A self abort keeps it so the outcome reaches the caller.
	        if(message.arg1 == 0)
	        {
	            LoggingTime.i("SPEECH_SpeechRecognizer", (new StringBuilder()).append("onAbortReco lisener to null.").append(speechRecognizer.mCurrentListener).toString());
	            speechRecognizer.mCurrentListener = null;
	        } else
	        {
	            LoggingTime.i("SPEECH_SpeechRecognizer", "onAbortReco self call.");
	        }
	        LoggingTime.d("SPEECH_SpeechRecognizer", "onAbortReco begin");
	        speechRecognizer.mSoundManager.stopPlay();
	        // The finish message is posted before the engines are stopped. It runs on the callback
	        // looper while this thread still waits below, and reads the results and error codes
	        // gathered so far.
	        speechRecognizer.mCallbackHandler.sendMessage(speechRecognizer.mCallbackHandler.obtainMessage(MSG_CALLBACK_SELF_FINISH));
	        // Only a session that is actually recording owns a live recorder to release; the two
	        // transitions move it through EndRecord to WaitResult.
	        if(RecoStatus.Recording == speechRecognizer.mStatus && speechRecognizer.setStatus(RecoStatus.EndRecord))
	        {
	            speechRecognizer.mPcmRecorder.release();
	            speechRecognizer.mPcmRecorder = null;
	            VadFileLog.close();
	            speechRecognizer.setStatus(RecoStatus.WaitResult);
	        }
	        if(speechRecognizer.isUserAitalk(speechRecognizer.mCurrentEngineType))
	        {
	            speechRecognizer.mAitalk.stopTalk();
	            int aitalkWaited = 0;
	            // wait for the engine to become idle, giving up after about two seconds
	            while(!speechRecognizer.mAitalk.isIdle())
	            {
	                try
	                {
	                    Thread.sleep(WAIT_DELAY);
	                    aitalkWaited += WAIT_DELAY;
	                    if(aitalkWaited <= WAIT_TIMEOUT)
	                    {
	                        LoggingTime.i("SPEECH_SpeechRecognizer", "mAitalk.abort wait.... ");
	                        continue;
	                    }
	                    break;
	                }
	                catch(InterruptedException e)
	                {
	                    e.printStackTrace();
	                }
	            }
	        }
	        if(speechRecognizer.isUserMsc(speechRecognizer.mCurrentEngineType))
	        {
	            speechRecognizer.mMsc.abortRecognize();
	            int mscWaited = 0;
	            // Same wait as for the local engine: 50 per step, leaving the loop once the total
	            // passes 2000, which happens after the 41st sleep at 2050.
	            while(!speechRecognizer.mMsc.isIdle())
	            {
	                try
	                {
	                    Thread.sleep(WAIT_DELAY);
	                    mscWaited += WAIT_DELAY;
	                    if(mscWaited <= WAIT_TIMEOUT)
	                    {
	                        LoggingTime.i("SPEECH_SpeechRecognizer", "mMsc.abort wait.... ");
	                        continue;
	                    }
	                    break;
	                }
	                catch(InterruptedException e)
	                {
	                    e.printStackTrace();
	                }
	            }
	        }
	        if(speechRecognizer.isUserIvw(speechRecognizer.mCurrentEngineType))
	            speechRecognizer.mIvwEngine.stop();
	        // Only WaitResult returns to Idle here, after which the next start is accepted.
	        if(RecoStatus.WaitResult == speechRecognizer.mStatus)
	            speechRecognizer.setStatus(RecoStatus.Idle);
	        LoggingTime.d("SPEECH_SpeechRecognizer", "onAbortReco end");
	    }

	    /**
	     * Checks the state, the intent and engine availability, and refuses with an immediate
	     * error where needed. It then opens a recorder, resets the per-session state, configures
	     * and starts the selected engines, and starts recording.
	     */
	    private void onStartReco(Message message)
	    {
	        SpeechRecognizeArgs args;
	        Intent intent;
	        IRecognitionListener listener;
	        LoggingTime.resetTime();
	        args = (SpeechRecognizeArgs)message.obj;
	        intent = args.mIntent;
	        listener = args.mListener;
	        // A start while a session is active refuses the new listener with 800009 and also
	        // posts a stop for the running session.
	        if(speechRecognizer.mStatus != RecoStatus.Idle)
	        {
	            if(listener != null)
	                speechRecognizer.sendImmediatError(listener, 800009);
	            LoggingTime.e("SPEECH_SpeechRecognizer", (new StringBuilder()).append("onStartReco but old is runing. mCurrentListener=").append(speechRecognizer.mCurrentListener).toString());
	            speechRecognizer.stopRecognize(speechRecognizer.mCurrentListener);
	            return;
	        }
	        if(intent == null)
	        {
	            speechRecognizer.sendImmediatError(listener, 800018);
	            return;
	        }
	        // Missing extras fall back to 17, meaning both the local and network engines, and to
	        // the VAD values set by setVadParams.
	        int engineType = intent.getIntExtra("engine_type", 17);
	        int vadBegin = intent.getIntExtra("vad_front_time", speechRecognizer.mVadBegin);
	        int vadEnd = intent.getIntExtra("vad_end_time", speechRecognizer.mVadEnd);
	        speechRecognizer.mConnectionManager = new ConnectionManager(speechRecognizer.mContext);
	        // A request with the wake bit becomes a wake-only session and drops any other bits;
	        // for example, 257 becomes 256.
	        if(speechRecognizer.isUserIvw(engineType))
	        {
	            engineType = 256;
	            if(speechRecognizer.mIvwEngine.isRuning())
	            {
	                speechRecognizer.sendImmediatError(listener, 800030);
	                return;
	            }
	        } else
	        if(speechRecognizer.isUserAitalk(engineType) && !speechRecognizer.isUserMsc(engineType))
	        {
	            // A local-only session needs an idle local engine, else it fails with 800014.
	            if(!speechRecognizer.mAitalk.isIdle())
	            {
	                speechRecognizer.sendImmediatError(listener, 800014);
	                return;
	            }
	        } else
	        if(speechRecognizer.isUserAitalk(engineType) && speechRecognizer.isUserMsc(engineType))
	        {
	            // With both engines requested, the start fails with 800005 only when neither
	            // engine is idle. Without network it drops to local-only (1) if the local engine
	            // is idle, and fails with 800008 otherwise.
	            if(speechRecognizer.mAitalk.isIdle() || speechRecognizer.mMsc.isIdle())
	            {
	                // without network fall back to the local engine
	                if(!speechRecognizer.mConnectionManager.isNetworkAvailable())
	                    if(speechRecognizer.mAitalk.isIdle())
	                    {
	                        engineType = 1;
	                        LoggingTime.d("SPEECH_SpeechRecognizer", "onStartReco ERROR_NETWORK set engineType to LOCAL");
	                    } else
	                    {
	                        speechRecognizer.sendImmediatError(listener, 800008);
	                        return;
	                    }
	            } else
	            {
	                speechRecognizer.sendImmediatError(listener, 800005);
	                return;
	            }
	        } else
	        {
	            // Reaching this branch means the local bit is clear, so only the network bit
	            // matters. Without it, as for engine type 0 or 2, the code is 800020; a
	            // network-only session also needs network, else 800008.
	            if(speechRecognizer.isUserAitalk(engineType) || !speechRecognizer.isUserMsc(engineType))
	            {
	                speechRecognizer.sendImmediatError(listener, 800020);
	                return;
	            }
	            if(!speechRecognizer.mConnectionManager.isNetworkAvailable())
	            {
	                speechRecognizer.sendImmediatError(listener, 800008);
	                return;
	            }
	        }
	        LoggingTime.d("SPEECH_SpeechRecognizer", "onStartReco begin");
	        // BeginRecord can only follow Idle, which was checked above, and only this thread
	        // changes the status, so this transition succeeds.
	        speechRecognizer.setStatus(RecoStatus.BeginRecord);
	        if(speechRecognizer.mPcmRecorder != null)
	            speechRecognizer.mPcmRecorder.release();
	        try
	        {
	            speechRecognizer.mPcmRecorder = new PcmRecorder();
	            speechRecognizer.mPcmRecorder.setRecordListener(SpeechRecognizer.mInstance);
	        }
	        catch(Exception exception)
	        {
	            speechRecognizer.mPcmRecorder = null;
	        }
	        // If the recorder cannot be created, the session returns to Idle and the listener gets
	        // 800001; no per-session state has been touched yet.
	        if(speechRecognizer.mPcmRecorder == null)
	        {
	            speechRecognizer.setStatus(RecoStatus.Idle);
	            speechRecognizer.sendImmediatError(listener, 800001);
	        } else
	        {
	            LoggingTime.d("SPEECH_SpeechRecognizer", "onStartReco create PcmRecorder ok");
	            // Per-session state is reset only now, after the recorder exists, so a refused
	            // start leaves the previous session's values in place.
	            speechRecognizer.mCurrentEngineType = engineType;
	            speechRecognizer.mCurrentAitalkError = 0;
	            speechRecognizer.mCurrentMscError = 0;
	            speechRecognizer.mCurrentListener = listener;
	            speechRecognizer.resetCurrentResult();
	            // The VAD end and begin points come from the intent or the setVadParams defaults.
	            // The VAD queue and state are cleared so audio from an earlier session is not
	            // checked along with the new one.
	            VadCheck.setEndPointParam(vadEnd);
	            VadCheck.setBeginPointParam(vadBegin);
	            speechRecognizer.mVadThread.reset();
	            LoggingTime.d("SPEECH_SpeechRecognizer", (new StringBuilder()).append("onStartReco engine=").append(speechRecognizer.mCurrentEngineType).append(" RecordTimeout=").append(speechRecognizer.mVadTimeout).append(" vadEnd=").append(vadEnd).append(" vadBegin=").append(vadBegin).toString());
	            String scene = "";
	            if(speechRecognizer.isUserAitalk(speechRecognizer.mCurrentEngineType))
	            {
	                String lexiconName = null;
	                String[] lexiconItems = null;
	                if(intent != null)
	                {
	                    scene = intent.getStringExtra("local_scene");
	                    lexiconName = intent.getStringExtra("local_lexicon_name");
	                    lexiconItems = intent.getStringArrayExtra("local_lexicon_item");
	                }
	                if(scene == null)
	                    scene = "";
	                // The lexicon is added only when both the name and the items are present.
	                if(lexiconName != null && lexiconItems != null)
	                {
	                    int ret = speechRecognizer.mAitalk.addLexicon(lexiconName, lexiconItems, 0);
	                    LoggingTime.d("SPEECH_SpeechRecognizer", (new StringBuilder()).append("onStartReco addLexicon=").append(lexiconName).append(" ret=").append(ret).toString());
	                }
	                LoggingTime.d("SPEECH_SpeechRecognizer", (new StringBuilder()).append("onStartReco aitalk_scene=").append(scene).toString());
	                if(speechRecognizer.mResultsAnalyser != null)
	                    speechRecognizer.mResultsAnalyser.setAitalkScene(scene);
	            }
	            // Wake sessions start the wake engine and play no start tone; all other sessions
	            // play the start tone.
	            if(speechRecognizer.isUserIvw(speechRecognizer.mCurrentEngineType))
	                speechRecognizer.mIvwEngine.start(speechRecognizer.mIvwListener);
	            else
	                speechRecognizer.mSoundManager.playSound(SoundManager.TONE_START);
	            if(speechRecognizer.isUserMsc(speechRecognizer.mCurrentEngineType))
	            {
	                String webScene = intent.getStringExtra("web_scene");
	                if(speechRecognizer.mResultsAnalyser != null)
	                    speechRecognizer.mResultsAnalyser.setMscType(webScene);
	                String webGrammar = intent.getStringExtra("web_grammar");
	                // A missing or empty grammar falls back to the scene name.
	                if(webGrammar == null || webGrammar.length() == 0)
	                    webGrammar = webScene;
	                LoggingTime.d("SPEECH_SpeechRecognizer", (new StringBuilder()).append("onStartReco msc_type=").append(webScene).append(" msc_grammar=").append(webGrammar).toString());
	                // The recorder's sample rate is passed on, so the network engine is set up for
	                // the audio the recorder will deliver.
	                speechRecognizer.mMsc.beginRecognize(webScene, webGrammar, speechRecognizer.mPcmRecorder.getSampleRate());
	            }
	            if(speechRecognizer.isUserAitalk(speechRecognizer.mCurrentEngineType))
	                speechRecognizer.mAitalk.startTalk(speechRecognizer.mAitalkListener, scene);
	            LoggingTime.d("SPEECH_SpeechRecognizer", "onStartReco startRecording ");
	            // The engines are started before recording, so the first buffers reaching
	            // onRecordData already have running engines to receive them.
	            speechRecognizer.mPcmRecorder.startRecording();
	            // The status becomes Recording even when recording failed to start. The abort
	            // below then takes onAbortReco's Recording path, which releases the recorder.
	            speechRecognizer.setStatus(RecoStatus.Recording);
	            if(speechRecognizer.mPcmRecorder.isRecording())
	            {
	                LoggingTime.d("SPEECH_SpeechRecognizer", "onStartReco startRecording ok");
	                VadFileLog.open(speechRecognizer.mPcmRecorder.getSampleRate());
	                speechRecognizer.mCallbackHandler.sendMessage(speechRecognizer.mCallbackHandler.obtainMessage(MSG_CALLBACK_BEGIN_SPEECH));
	            } else
	            {
	                LoggingTime.d("SPEECH_SpeechRecognizer", "onStartReco startRecording faild");
	                // Both error slots get 800001, so onSelfFinishCallback reports it whichever
	                // engine was chosen.
	                speechRecognizer.mCurrentAitalkError = 800001;
	                speechRecognizer.mCurrentMscError = 800001;
	                speechRecognizer.selfAbortRecognize();
	            }
	            LoggingTime.d("SPEECH_SpeechRecognizer", "onStartReco end");
	        }
	    }

	    /**
	     * Ends audio capture and tells each engine that no more data will come. The session then
	     * stays in WaitResult until an engine callback triggers the self abort that returns it to
	     * Idle.
	     */
	    private void onStopReco(Message message)
	    {
	        IRecognitionListener listener;
	        listener = (IRecognitionListener)message.obj;
	        // Same listener rule as in onAbortReco: with a session listener set, only the matching
	        // binder may stop the session.
	        if(speechRecognizer.mCurrentListener != null && (listener == null || speechRecognizer.mCurrentListener.asBinder() != listener.asBinder()))
	        {
	            LoggingTime.e("SPEECH_SpeechRecognizer", (new StringBuilder()).append("onStopReco error listner:").append(listener).append(" != Current:").append(speechRecognizer.mCurrentListener).toString());
	            return;
	        }
	        // A session that has already ended recording is left alone, so repeated stops do
	        // nothing.
	        if(speechRecognizer.mStatus == RecoStatus.Idle || speechRecognizer.mStatus == RecoStatus.WaitResult)
	        {
	            LoggingTime.e("SPEECH_SpeechRecognizer", "onStopReco  but is not runing.");
	            return;
	        }
	        LoggingTime.d("SPEECH_SpeechRecognizer", "onStopReco begin");
	        // Succeeds only from Recording. From BeginRecord or EndRecord the recorder is left as
	        // it is, but the engines below are still told to end.
	        if(speechRecognizer.setStatus(RecoStatus.EndRecord))
	        {
	            speechRecognizer.mPcmRecorder.release();
	            speechRecognizer.mPcmRecorder = null;
	            VadFileLog.close();
	            if(!speechRecognizer.isUserIvw(speechRecognizer.mCurrentEngineType))
	                speechRecognizer.mSoundManager.playSound(SoundManager.TONE_STOP);
	            speechRecognizer.setStatus(RecoStatus.WaitResult);
	            speechRecognizer.mCallbackHandler.sendMessage(speechRecognizer.mCallbackHandler.obtainMessage(MSG_CALLBACK_END_SPEECH));
	        }
	        if(speechRecognizer.isUserAitalk(speechRecognizer.mCurrentEngineType))
	            speechRecognizer.mAitalk.endData();
	        if(speechRecognizer.isUserMsc(speechRecognizer.mCurrentEngineType))
	        {
	            speechRecognizer.mMsc.stopRecognize();
	            speechRecognizer.mSoundManager.playWaitSound(SoundManager.TONE_WAIT);
	        }
	        if(speechRecognizer.isUserIvw(speechRecognizer.mCurrentEngineType))
	            speechRecognizer.mIvwEngine.stop();
	        LoggingTime.d("SPEECH_SpeechRecognizer", "onStopReco end");
	    }

	    /**
	     * Callable from any thread; the LinkedBlockingQueue handles the hand-off to threadProc.
	     */
	    final void postMessage(Message message)
	    {
	        mQueueMessage.add(message);
	    }

	    private void processMessage(Message message)
	    {
	        switch(message.what)
	        {
	        case MSG_STOP_RECO:
	            onStopReco(message);
	            break;

	        case MSG_START_RECO:
	            onStartReco(message);
	            break;

	        case MSG_ABORT_RECO:
	            onAbortReco(message);
	            break;

	        default:
	            LoggingTime.e("SPEECH_SpeechRecognizer", (new StringBuilder()).append("processMessage error ").append(message.what).toString());
	            break;
	        }
	    }

	    /**
	     * Blocks on the queue and handles each command in arrival order. An interrupt is logged,
	     * and the loop checks running again before waiting.
	     */
	    @Override
	    protected void threadProc()
	    {
	        do
	        {
	            if(!running)
	                return;
	            try
	            {
	                processMessage((Message)mQueueMessage.take());
	            }
	            catch(InterruptedException e)
	            {
	                LoggingTime.d("SPEECH_SpeechRecognizer", "InterruptedException");
	            }
	        } while(true);
	    }

	    RecognizerThread()
	    {
	        super();
	        mQueueMessage = new LinkedBlockingQueue();
	    }
	}

	/**
	 * Takes VAD work off the recorder callback: buffers are copied into an unbounded queue and
	 * checked in arrival order on this thread.
	 */
	class VADThread extends BaseThread
	{
	    LinkedBlockingQueue mQueueAudioData;
	    VadData mVadData;
	    final SpeechRecognizer speechRecognizer = SpeechRecognizer.this;

	    /**
	     * Copies the chunk so that later writes to the caller's array cannot change the queued
	     * audio. A length above the array size makes System.arraycopy throw.
	     */
	    public boolean appendData(byte data[], int length)
	    {
	        byte copy[] = new byte[length];
	        System.arraycopy(data, 0, copy, 0, length);
	        return mQueueAudioData.add(copy);
	    }

	    /**
	     * Drops queued audio and resets the VAD state; onStartReco calls it at every start.
	     */
	    public void reset()
	    {
	        mQueueAudioData.clear();
	        VadCheck.reset();
	    }

	    /**
	     * When take is interrupted, the thread pauses 5000 before trying again, and running alone
	     * decides when the loop exits.
	     */
	    @Override
	    protected void threadProc()
	    {
	        setPriority(Thread.MAX_PRIORITY);
	        while(running)
	        {
	            byte data[];
	            try
	            {
	                data = (byte[])mQueueAudioData.take();
	                if(data == null)
	                    continue;
	            }
	            catch(InterruptedException e)
	            {
	                LoggingTime.w("SPEECH_SpeechRecognizer", "VADThread queueAudioData.take() error", e);
	                sleep(5000);
	                continue;
	            }
	            // Logs a backlog when more audio is waiting beyond the chunk now being handled.
	            if(mQueueAudioData.size() > 0)
	                LoggingTime.i("SPEECH_SpeechRecognizer", (new StringBuilder()).append("VADThread take data size.").append(mQueueAudioData.size()).toString());
	            vadCheck(data, data.length);
	        }
	    }

	    /**
	     * During recording each chunk goes through VAD. Once recording has ended, the chunk and
	     * any backlog go straight to the engines, so audio captured before the stop still reaches
	     * them.
	     */
	    void vadCheck(byte data[], int length)
	    {
	        if(speechRecognizer.mStatus == RecoStatus.EndRecord || speechRecognizer.mStatus == RecoStatus.WaitResult)
	        {
	            // recording has ended: pass on everything still queued without VAD
	            speechRecognizer.putAudioData(data, data.length);
	            while(running) 
	            {
	                byte queued[] = (byte[])mQueueAudioData.poll();
	                if(queued == null)
	                    return;
	                speechRecognizer.putAudioData(queued, queued.length);
	            }
	        } else
	        {
	            // Status values 1 to 4 drop the chunk entirely, with no volume update and no
	            // audio. The end-point and no-data statuses stop the session, and any status
	            // without a case passes the chunk on unchanged.
	            VadCheck.checkVAD(data, data.length, mVadData);
	            boolean skipData = false;
	            switch(mVadData.status)
	            {
	            default:
	                break;

	            case 1:
	            case 2:
	            case 3:
	            case 4:
	                LoggingTime.d("SPEECH_SpeechRecognizer", "vadCheckData  other error.");
	                skipData = true;
	                break;

	            // A timeout of 0 set through setVadParams is replaced by 30000 once the start
	            // point is found.
	            case 5:
	            case 7:
	                LoggingTime.d("SPEECH_SpeechRecognizer", "vadCheckData  get startpoint");
	                if(speechRecognizer.mVadTimeout == 0)
	                    speechRecognizer.mVadTimeout = DEF_SPEECH_TIME_OUT;
	                break;

	            // A wake session keeps listening, so only the VAD state is reset. Other sessions
	            // post a stop, and chunks keep flowing through VAD until onStopReco changes the
	            // status.
	            case 8:
	            case 9:
	                LoggingTime.d("SPEECH_SpeechRecognizer", "vadCheckData  get endpoint");
	                if(speechRecognizer.isUserIvw(speechRecognizer.mCurrentEngineType))
	                    VadCheck.reset();
	                else
	                    speechRecognizer.stopRecognize(speechRecognizer.mCurrentListener);
	                break;

	            case 10:
	                LoggingTime.d("SPEECH_SpeechRecognizer", "vadCheckData ERROR_NO_DATA");
	                if(speechRecognizer.isUserIvw(speechRecognizer.mCurrentEngineType))
	                    VadCheck.reset();
	                else
	                    speechRecognizer.stopRecognize(speechRecognizer.mCurrentListener);
	                break;
	            }
	            // Even the chunk that reached the end point is still forwarded to the engines.
	            if(!skipData)
	            {
	                speechRecognizer.onVolumeChangeCallback(mVadData.volumeLevel);
	                speechRecognizer.putAudioData(data, data.length);
	            }
	        }
	    }

	    VADThread()
	    {
	        super();
	        mQueueAudioData = new LinkedBlockingQueue();
	        mVadData = new VadData();
	    }
	}
	
	/**
	 * Wake engine callbacks, handled on the calling thread rather than posted to CallbackHandler.
	 */
	IIvwListener mIvwListener = new IIvwListener() {

		// A wake hit builds its results from the analyser alone, stores them and ends the session.
		@Override
		public void onIvwResult() {
			ArrayList<RecognizerResult> pResults = new ArrayList<RecognizerResult>();
			
			if (mResultsAnalyser != null) {
				mResultsAnalyser.getWakeResults(pResults);
			}
			putCurrentResult(pResults);
			selfAbortRecognize();
		}

		// Wake errors use the local engine's error slot, so onSelfFinishCallback reports them when
		// no network error is set. The wake engine is stopped here and again by onAbortReco.
		@Override
		public void onIvwError(int nErrorCode) {
			mCurrentAitalkError = nErrorCode;
			
			mIvwEngine.stop();
			selfAbortRecognize();
		}};
	
	public void setSoundResource(int[] resId) {
		mSoundManager.setSoundResource(resId);
	}
	
	/**
	 * begin and end are only defaults for later starts whose intent lacks them. timeout is read by
	 * onRecordData on every buffer, so a change also applies to a running session.
	 */
	public void setVadParams(int begin, int end, int timeout) {
		mVadBegin = begin;
		mVadEnd = end;
		mVadTimeout = timeout;
	}
	
	/**
	 * Carries the intent and the listener from startRecognize to RecognizerThread in one message.
	 */
	class SpeechRecognizeArgs {
		public SpeechRecognizeArgs (Intent pIntent, IRecognitionListener pListener) {
			mIntent = pIntent;
			mListener = pListener;
		}
		public Intent mIntent;
		public IRecognitionListener mListener;
	}
	
	private static final String TAG = "SPEECH_SpeechRecognizer";
	
	/**
	 * Default VAD begin and end points and session timeout; the timeout is compared with recorder
	 * timestamps in onRecordData.
	 */
	public static final int DEF_SPEECH_BEGINPOINT_TIME = 3000;
	public static final int DEF_SPEECH_ENDPOINT_TIME = 2000;
	public static final int DEF_SPEECH_TIME_OUT = 30000;
	
	/**
	 * Session states in order; setStatus allows only this order, plus the return to Idle.
	 */
	enum RecoStatus {
		Idle,
		BeginRecord,
		Recording,
		EndRecord,
		WaitResult;
		
		/**
		 * Names used in the status log lines. The switch returns for all five constants, so the
		 * fallback is never returned.
		 */
		public String toString() {
			switch(this) {
			case Idle:
				return "Idle";
			case BeginRecord:
				return "BeginRecord";
			case Recording:
				return "Recording";
			case EndRecord:
				return "EndRecord";
			case WaitResult:
				return "WaitResult";
			}
			return "DEF";  
		}
	}
}
