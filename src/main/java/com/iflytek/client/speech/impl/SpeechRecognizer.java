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
import com.iflytek.client.recorder.PcmRecordListener;
import com.iflytek.client.recorder.PcmRecorder;
import com.iflytek.client.speech.config.ResultsAnalyser;
import com.iflytek.client.speech.config.VaMscConfig;
import com.iflytek.client.speech.interfaces.IResultsAnalyser;
import com.iflytek.client.speech.interfaces.ISpeechRecognizer;
import com.iflytek.util.log.LoggingTime;
import com.iflytek.util.system.ConnectionManager;
import com.iflytek.vad.VadFileLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Public calls post messages to RecognizerThread. Engine callbacks are handled on
 * RecognizerMsgThread, and audio is checked on VadThread, so session state is read from several
 * threads.
 */
public class SpeechRecognizer implements PcmRecordListener, ISpeechRecognizer {
	private SpeechRecognizer(Context paramContext) {
		mContext = paramContext;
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
		
		// 5 is the Android thread priority passed to the callback thread.
		HandlerThread localHandlerThread = new HandlerThread("RecognizerMsgThread", 5);
		localHandlerThread.start();
		mCallbackLooper = localHandlerThread.getLooper();
		mCallbackHandler = new CallbackHandler(mCallbackLooper);
		
		mSoundManager = new SoundManager(mContext);
		
		mIvwEngine = new IvwEngine(mContext);
		
		mVadThread = new VADThread();
		mVadThread.setPriority(Thread.MAX_PRIORITY);
		mVadThread.setName("VadThread");
		mVadThread.start();
		
		mResultsAnalyser = new ResultsAnalyser();
		VaMscConfig.createInstance(paramContext);
	}

	/**
	 * Each call builds a new instance with new threads and replaces mInstance.
	 */
	public static SpeechRecognizer createInstance(Context paramContext) {
		mInstance = new SpeechRecognizer(paramContext);
		return mInstance;
	}

	/**
	 * Throws NullPointerException until createInstance has run, and again after destory.
	 */
	public static SpeechRecognizer getInstance() {
		if (mInstance == null) {
			throw new NullPointerException("Please createInstance first");
		}
		return mInstance;
	}

	/**
	 * Null or empty lists are ignored, so an empty analysis never counts as a result.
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

	final void resetCurrentResult() {
		synchronized (mCurrentResult) {
			while (!mCurrentResult.isEmpty()) {
				mCurrentResult.remove(0);
			}
		}
	}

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
	 * Posted to the recognizer thread rather than run directly, so engine callbacks never stop
	 * engines from their own threads.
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
	 * Transition table: Idle to BeginRecord to Recording to EndRecord to WaitResult, and Idle is
	 * reachable from any state except Recording. A rejected transition only logs and returns
	 * false; callers such as onAbortRecognize go on anyway.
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
	 * Runs on the recognizer thread or the VAD thread. An abort for a listener other than the
	 * current one, or one that arrives while Idle, is dropped. The recorder stops before
	 * EndRecord, so no more audio reaches the engines once they are stopped.
	 */
	private final void onAbortRecognize(IRecognitionListener listener, int _nEndReason) {
		LoggingTime.d(TAG, "onAbortRecognize current status " + this.mStatus + " endReason " + _nEndReason);
		if (listener != mCurrentListener) {
			LoggingTime.d(TAG, "onAbortRecognize but listener != mCurrentListener");
			return;
		}
		if (this.mStatus == RecoStatus.Idle) {
			LoggingTime.d(TAG, "onAbortRecognize but status is Idle");
			return;
		}

		if (isRecognizing(listener)) {
			if (mPcmRecorder != null) {
				mPcmRecorder.stop();
			}
			setStatus(RecoStatus.EndRecord);
		}

		if (isUserIvw(mCurrentEngineType)) {
			mIvwEngine.stop();
		}

		if (isUserAitalk(mCurrentEngineType)) {
			mAitalk.stop();
		}
		if (isUserMsc(mCurrentEngineType)) {
			mMsc.stopRecognize();
		}

		// When onStopRecognize already moved the status to WaitResult, this transition is
		// rejected, and the finish callback and the return to Idle still run.
		setStatus(RecoStatus.WaitResult);
		// Delivers results or an error and clears mCurrentListener, so a second abort for the same
		// session is dropped.
		onSelfFinishCallback();

		setStatus(RecoStatus.Idle);
	}

	/**
	 * Runs on the recognizer thread. Engine bits are 1 for Aitalk, 16 for MSC and 256 for wake-up;
	 * with network available and no "alwayswakeup", mCurrentEngineType is 1|16 = 17. Each start
	 * failure overwrites nErrorCode, so the last failing engine decides the code reported.
	 */
	private void onStartRecognize(SpeechRecognizeArgs _args) {
		IRecognitionListener _tlistener = _args.mListener;
		Intent _pIntent = _args.mIntent;
		if(_tlistener == null) {
			LoggingTime.d(TAG, "onStartRecognize pListener == null");
			sendImmediatError(_tlistener, 800010);
			return;
		}
		
		if (_pIntent == null) {
			LoggingTime.d(TAG, "onStartRecognize pIntent == null");
			sendImmediatError(_tlistener, 800010);
			return;
		}
		
		// Opens a new debug capture only when no session is recording, so a restart during
		// recording keeps the open file.
		if (!isRecognizing(null)) {
			VadFileLog.deleteOldDebugFile(System.currentTimeMillis());
			VadFileLog.openOriginalFile(5);
		}
		
		// Per-session state is cleared before any engine starts, because engine callbacks read
		// these fields as soon as they arrive.
		mCurrentEngineType = 0;
		mCurrentAitalkError = 0;
		mCurrentMscError = 0;
		resetCurrentResult();
		
		mTimeTemp = 0;
		
		int nErrorCode = 0;
		boolean bIsIvwListener = _pIntent.getBooleanExtra("alwayswakeup", false);
		LoggingTime.d(TAG, "onStartRecognize alwayswakeup " + bIsIvwListener);
		
		if (bIsIvwListener) {
			if (mIvwEngine.isIvwNetMode()) {
				mCurrentEngineType |= 256;
			}
		} else {
			// The wake-up path leaves the type at 0 when the wake engine is not in net mode; no
			// engine starts and recording still begins.
			mConnectionManager = new ConnectionManager(mContext);
			mCurrentEngineType = 1;
			if (mConnectionManager.isNetworkAvailable()) {
				mCurrentEngineType |= 16;
			}
		}
		LoggingTime.d(TAG, "onStartRecognize EngineType " + mCurrentEngineType);
		
		if (isUserMsc(mCurrentEngineType)) {
			// With type 17, 0xffff & 17 = 17 goes to MSC, while 0xffff0000 & 17 = 0 goes to Aitalk
			// below.
			int nType = 0xffff & mCurrentEngineType;
			if(mMsc.isIdle()) {
				mMsc.setMscConfig(VaMscConfig.getInstance());
				nErrorCode = mMsc.startRecognize(nType, _pIntent);
				if (nErrorCode != 0) {
					nErrorCode = 10100;
				}
			} else {
				nErrorCode = 10100;
			}
		}

		if (isUserAitalk(mCurrentEngineType)) {
			int nType = 0xffff0000 & mCurrentEngineType;
			boolean nErrorCodetemp = mAitalk.startRecognize(nType, _pIntent);
			if (nErrorCodetemp == false) {
				nErrorCode = 11002;
			}
		}
		
		if (isUserIvw(mCurrentEngineType)) {
			nErrorCode = mIvwEngine.startIvw();
			if (nErrorCode != 0) {
				nErrorCode = 800010;
			}
		}
		
		if (nErrorCode != 0) {
			LoggingTime.d(TAG, "onStartRecognize startRecognize error " + nErrorCode);
			sendImmediatError(_tlistener, nErrorCode);
			return;
		}
		
		if (isUserIvw(mCurrentEngineType) || isUserAitalk(mCurrentEngineType) || isUserMsc(mCurrentEngineType)) {
			// true: already woken up, no need to play this sound.
			if (_pIntent.getBooleanExtra("alwayswakeup", false) == false) {
				mSoundManager.playSound(SoundManager.SoundReturning);
			}
		}

		// A new recorder is built for every session; a start failure stops the engines already
		// started, because no audio will reach them.
		mPcmRecorder = new PcmRecorder(SoundManager.RECORDER_SAMPLERATE,
				SoundManager.RECORDER_AGC_ON);
		nErrorCode = mPcmRecorder.start();
		
		if (nErrorCode != 0) {
			LoggingTime.d(TAG, "onStartRecognize PcmRecorder start error " + nErrorCode);
			
			if (isUserAitalk(mCurrentEngineType)) {
				mAitalk.stop();
			}
			
			if (isUserMsc(mCurrentEngineType)) {
				mMsc.stopRecognize();
			}

			sendImmediatError(_tlistener, 800001);
			return;
		}
		mPcmRecorder.setPcmRecordListener(this);
		// The listener is assigned only after the status reaches Recording, so callbacks that
		// check mCurrentListener ignore the half-started session.
		mCurrentListener = null;
		setStatus(RecoStatus.BeginRecord);
		setStatus(RecoStatus.Recording);
		mCurrentListener = _tlistener;
		onSelfBeginRecordCallback();
	}

	private void onStopRecognize(IRecognitionListener _argListener) {
		do {
			if (_argListener != mCurrentListener) {
				LoggingTime.d(TAG, "onStopRecognize_but_listener_!=_mCurrentListener");
				break;
			}
			if (!isRecognizing(_argListener)) {
				LoggingTime.d(TAG, "onStopRecognize_but_isRecognizing_return_false");
				break;
			}
			
			this.mPcmRecorder.stop();
			setStatus(RecoStatus.EndRecord);
			setStatus(RecoStatus.WaitResult);
			
			onSelfEndRecordCallback();
			
			mSoundManager.playSound(SoundManager.SoundCompletion);
		} while (false);
	}

	final void sendImmediatError(IRecognitionListener _pListener, int _nError) {
		if (_pListener != null) {
			try {
				mSoundManager.playSound(4);
				_pListener.onError(_nError);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The argument is not consulted; only the shared status decides.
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
	 * Stops the recognizer thread first, so no queued start or stop reaches the engines while they
	 * are being released.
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

	public void initMsc(String _logName, int _logLevel) {
		mMsc.setMscConfig(VaMscConfig.getInstance());
		mMsc.initialize(_logName, _logLevel);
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
	 * Reports 800008 when there is no network and 800009 when MSC is busy; in both cases no
	 * request is sent.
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
	 * A busy MSC reports 800009 if it is running and 800005 otherwise.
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
	 * Recorder callback. Wake-up audio goes straight to the wake engine; all other audio goes
	 * through the VAD thread, which then feeds the engines in putAudioData.
	 */
	@Override
	public void onRecordData(byte[] data, int size, long timeTemp) {
		if (isUserIvw(mCurrentEngineType)) {
			int ret = mIvwEngine.appendData(data, size);
			// mTimeTemp is static and is reset to 0 at each start; a timestamp that moves
			// backwards also resets it, so the gap below stays non-negative. The wake engine's
			// return value is logged at most once per 1000 time units.
			if (mTimeTemp > timeTemp) {
				mTimeTemp = 0;
			}
			if((timeTemp - mTimeTemp > 1000)) {
				mTimeTemp = timeTemp;
				LoggingTime.i(TAG, "mIvwEngine appendData ret=" + ret);	
			}
		} else {
			// With the default of 30000, every buffer stamped after 30000 posts another stop;
			// onStopRecognize drops the later ones once the status leaves Recording.
			if (timeTemp > mVadTimeout) {
				LoggingTime.d(TAG, "onRecordData speech too long");
				if ((mStatus == RecoStatus.Recording) || (mStatus == RecoStatus.BeginRecord))
					stopRecognize(mCurrentListener);
			}
			mVadThread.appendData(data, size);
		}
	}

	@Override
	public void startRecognize(Intent args, IRecognitionListener listener) {
		Message msg = new Message();
		msg.what = MSG_START_RECO;
		msg.obj = new SpeechRecognizeArgs(args, listener);
		mRecognizerThread.postMessage(msg);
	}

	@Override
	public void stopRecognize(IRecognitionListener listener) {
		Message msg = new Message();
		msg.what = MSG_STOP_RECO;
		msg.obj = listener;
		mRecognizerThread.postMessage(msg);
	}

	IRecognitionListener mCurrentListener;
	IRecognitionListener mOtherListener;
	Context mContext;

	PcmRecorder mPcmRecorder;
	RecoStatus mStatus = RecoStatus.Idle;
	
	int mVadBegin = DEF_SPEECH_BEGINPOINT_TIME;
	int mVadEnd = DEF_SPEECH_ENDPOINT_TIME;
	int mVadTimeout = DEF_SPEECH_TIME_OUT;

	int mCurrentEngineType = 0;
	int mCurrentAitalkError = 0;
	int mCurrentMscError = 0;
	private List<RecognizerResult> mCurrentResult = new ArrayList<RecognizerResult>();

	private RecognizerThread mRecognizerThread;
	private Looper mCallbackLooper;
	CallbackHandler mCallbackHandler;

	MscRecognizer mMsc;
	AitalkRecognizer mAitalk;
	IvwEngine mIvwEngine;
	SoundManager mSoundManager;
	VADThread mVadThread;
	private static long mTimeTemp = 0;
	
	static SpeechRecognizer mInstance;
	ConnectionManager mConnectionManager;
	
	IResultsAnalyser mResultsAnalyser;

	/**
	 * MSC callbacks arrive on MSC's own thread. Errors and results are moved onto the callback
	 * thread; search and upload replies are delivered right away to mOtherListener.
	 */
	private IMscListener mMscListener = new IMscListener() {

		@Override
		public void onError(int nErrorCode) {
			mCallbackHandler.sendMessage(mCallbackHandler.obtainMessage(
					MSG_CALLBACK_MSC_ERROR, nErrorCode, 0));
		}

		@Override
		public void onSearchResult(byte[] pResult, int nErrorCode) {
			List<RecognizerResult> pDestResults = null;
			
			if ((mResultsAnalyser != null) && (pResult != null)) {
				pDestResults = new ArrayList<RecognizerResult>();
				mResultsAnalyser.getMscResults(pResult, pDestResults);
			}
			
			// Only one pending search or upload listener exists at a time; it is cleared after one
			// reply.
			if (mOtherListener != null) {
				try {
					mOtherListener.onSearchResults(pDestResults, nErrorCode);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				mOtherListener = null;
			}
		}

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
	 * A result already stored means another engine finished first, so this one ends the session
	 * without adding to it. An empty Aitalk result waits for MSC only while MSC runs without an
	 * error.
	 */
	final void onAitalkResultCallback(List<RecognizerResult> pResults) {
		do {
			if (mCurrentResult.size() > 0) {
				LoggingTime.d(TAG, "onAitalkResultCallback have result not deal.");
				selfAbortRecognize();
				break;
			}
			
			ArrayList<RecognizerResult> pDestResults = new ArrayList<RecognizerResult>();
			if (mResultsAnalyser != null) {
				mResultsAnalyser.getAitalkResults(pResults, pDestResults);
			}
			putCurrentResult(pDestResults);
			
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
	
	final void onMscErrorCallback(int nErrorCode) {
		LoggingTime.e(TAG, "onMscErrorCallback " + nErrorCode);
		
		// An error code of 0 is mapped to 10100, because onSelfFinishCallback treats only positive
		// codes as errors and would otherwise report no match.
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
	 * A final result is stored and ends the session. Partial results are only forwarded and are
	 * never stored, so they do not block the final result.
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
	 * Clears mCurrentListener even when the listener is already null, which silences the later
	 * finish callback.
	 */
	final void onSelfErrorCallback(int nErrorCode) {
		do {
			if (mCurrentListener == null) {
				break;
			}
			try {
				mSoundManager.playSound(4);
				mCurrentListener.onError(nErrorCode);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				
			}
		} while (false);
		
		mCurrentListener = null;
	}
	
	/**
	 * Reporting order: stored results first, then the MSC error, then the Aitalk error, and 800003
	 * when none is set. The listener is cleared on every path, so each session gets one final
	 * callback.
	 */
	final void onSelfFinishCallback() {
		do {
			if (mCurrentListener == null) {
				LoggingTime.d(TAG, "onSelfFinisCallback mCurrentListener null");
				break;
			}
			
			// had a good result
			if (mCurrentResult.size() > 0) {
				try {
					LoggingTime.e(TAG, "onSelfFinisCallback size="+ mCurrentResult.size());
					mSoundManager.playSound(3);
					mCurrentListener.onResults(mCurrentResult);				
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					
				}
				break;
			}
			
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
				mSoundManager.playSound(4);
				mCurrentListener.onError(nErrorCode);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				
			}

		} while (false);
		
		mCurrentListener = null;
	}
	
	private static final int MSG_START_RECO = 1;
	private static final int MSG_STOP_RECO = 2;
	private static final int MSG_ABORT_RECO = 3;
	
	private static final int MSG_CALLBACK_SELF_ERROR = 11;
	private static final int MSG_CALLBACK_MSC_RESULT = 12;
	private static final int MSG_CALLBACK_MSC_PART_RESULT = 13;
	private static final int MSG_CALLBACK_AITALK_RESULT = 14;
	private static final int MSG_CALLBACK_MSC_ERROR = 16;
	private static final int MSG_CALLBACK_AITALK_ERROR = 17;
	
	private static final int MSG_CALLBACK_SELF_FINISH = 19;
	private static final int MSG_CALLBACK_END_SPEECH = 20;
	private static final int MSG_CALLBACK_BEGIN_SPEECH = 21;
	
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

	class RecognizerThread extends HandlerThread {
		public void postMessage(Message msg) {
			mHandler.sendMessage(msg);
		}

		public void processMessage(Message msg) {
			switch (msg.what) {
			case MSG_START_RECO:
				onStartRecognize((SpeechRecognizeArgs)msg.obj);
				break;
				
			case MSG_STOP_RECO:
				onStopRecognize((IRecognitionListener) msg.obj);
				break;
				
			case MSG_ABORT_RECO:
				onAbortRecognize((IRecognitionListener) msg.obj, msg.arg1);
				break;
				
			default:
				LoggingTime.e(TAG, "onMessage:" + msg.what);
			}
		}

		public RecognizerThread() {
			super("RecognizerThread", Process.THREAD_PRIORITY_URGENT_AUDIO);
			mHandler = new IRecognizerHandler();
		}

		public void stop(int timeout) {
			quit();
		}

		private class IRecognizerHandler extends Handler {
			public IRecognizerHandler() {
			}

			public void handleMessage(Message msg) {
				processMessage(msg);
			}
		}

		IRecognizerHandler mHandler;
	}
	
	class VADThread extends HandlerThread {
		
		/**
		 * VadCheck result codes: 0 ends speech, a positive value marks speech found, negatives are
		 * errors. In wake-up mode only 0 and -2 are acted on.
		 */
		public void processMessage(Message msg) {
			int nResult = ((VadMessage) msg.obj).result;
			if(mIvwEngine.isIvwMode()) {
				switch(nResult) {
				case 0:
					onStopRecognize(null);
					onSelfEndRecordCallback();
					LoggingTime.d(TAG, "VAD mIvw first end");
					break;
				case -2:
					onAbortRecognize(mCurrentListener, -2);
					onSelfEndRecordCallback();
					LoggingTime.d(TAG, "VAD mIvw end error");
					break;
				default:
					break;
				}
				return;
			}
			
			if (nResult < 0) {
				switch (nResult) {
				case -1:
					onSelfEndRecordCallback();
					LoggingTime.d(TAG, "VAD end error");
					break;
				case -2:
					onAbortRecognize(mCurrentListener, -2);
					onSelfEndRecordCallback();
					LoggingTime.d(TAG, "VAD not input");
					break;
				case -3:
					// onSelfErrorCallback clears mCurrentListener first, so the abort that follows
					// receives null, still passes its listener check, stops the engines, and sends
					// no second callback.
					onSelfErrorCallback(800002);
					onAbortRecognize(mCurrentListener, -3);
					onSelfEndRecordCallback();
					LoggingTime.d(TAG, "VAD timeout");
					break;
				case -4:
					onAbortRecognize(mCurrentListener, -4);
					break;
				}
			} else if (nResult == 0) {
				LoggingTime.d(TAG, "VAD first end");
				onStopRecognize(mCurrentListener);
			} else {
				LoggingTime.d(TAG, "VAD end");
				onSelfBeginRecordCallback();

				if (isUserAitalk(mCurrentEngineType)) {
					mAitalk.setBuilded();
				}
			}
		}

		public VADThread() {
			super("VADThread", Process.THREAD_PRIORITY_URGENT_AUDIO);
			mHandler = new VADHandler();
		}

		public void stop(int timeout) {
			quit();
		}

		private class VADHandler extends Handler {
			public VADHandler() {
			}

			public void handleMessage(Message msg) {
				processMessage(msg);
			}
		}

		public void appendData(byte[] buffer, int lenght) {
			postMessage(buffer, lenght);
		}

		public void postMessage(byte[] buffer, int lenght) {
			VadMessage msg = null;
			if(isUserIvw(mCurrentEngineType)) {
				msg = new VadNoneMessage();
				msg.buffer = buffer;
				msg.lenght = lenght;
				msg.startpoint = mVadBegin;
				msg.endpoint = mVadEnd;
			} else {
				msg = new VadMultipleMessage();
				msg.buffer = buffer;
				msg.lenght = lenght;
				msg.startpoint = mVadBegin;
				msg.endpoint = mVadEnd;
			}
			mVadHandler.sendMessage(Message.obtain(mVadHandler, 1, msg));
		}

		protected Handler mHandler;
		/**
		 * A Handler built without a Looper binds to the looper of the thread that constructs it,
		 * which is the constructing thread here, not this HandlerThread. The same applies to
		 * mHandler and to IRecognizerHandler.
		 */
		protected Handler mVadHandler = new Handler() {
			public void handleMessage(Message msg) {
				VadMessage vadMsg = (VadMessage) msg.obj;
				// The VAD check runs before the audio is passed to the engines, and the result is
				// then handed to processMessage through mHandler.
				vadMsg.result = VadCheck.appendData(Process.myTid(),
						vadMsg.buffer, vadMsg.lenght, vadMsg.startpoint,
						vadMsg.endpoint);
				putAudioData(vadMsg.buffer, vadMsg.lenght);
				mHandler.sendMessage(Message.obtain(mHandler, 1, vadMsg));
			}
		};

	}
	
	IIvwListener mIvwListener = new IIvwListener() {

		@Override
		public void onIvwResult() {
			ArrayList<RecognizerResult> pResults = new ArrayList<RecognizerResult>();
			
			if (mResultsAnalyser != null) {
				mResultsAnalyser.getWakeResults(pResults);
			}
			putCurrentResult(pResults);
			selfAbortRecognize();
		}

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
	 * Values are read when each audio buffer is posted, so a change takes effect on the next
	 * buffer.
	 */
	public void setVadParams(int begin, int end, int timeout) {
		mVadBegin = begin;
		mVadEnd = end;
		mVadTimeout = timeout;
	}
	
	class SpeechRecognizeArgs {
		public SpeechRecognizeArgs (Intent pIntent, IRecognitionListener pListener) {
			mIntent = pIntent;
			mListener = pListener;
		}
		public Intent mIntent;
		public IRecognitionListener mListener;
	}
	
	private static final String TAG = "SPEECH_SpeechRecognizer";
	
	public static final int DEF_SPEECH_BEGINPOINT_TIME = 3000;
	public static final int DEF_SPEECH_ENDPOINT_TIME = 2000;
	public static final int DEF_SPEECH_TIME_OUT = 30000;
	
	enum RecoStatus {
		Idle,
		BeginRecord,
		Recording,
		EndRecord,
		WaitResult;
		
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
