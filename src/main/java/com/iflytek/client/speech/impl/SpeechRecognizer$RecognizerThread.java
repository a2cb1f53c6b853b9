package com.iflytek.client.speech.impl;

import android.content.Intent;
import android.os.Message;

import com.iflytek.business.speech.IRecognitionListener;
import com.iflytek.business.vad.VadCheck;
import com.iflytek.client.recorder.PcmRecorder;
import com.iflytek.util.log.LoggingTime;
import com.iflytek.util.system.ConnectionManager;
import com.iflytek.util.thread.BaseThread;
import com.iflytek.vad.VadFileLog;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Single worker that runs start, stop and abort requests one at a time in arrival order, so the
 * handlers below never overlap each other.
 */
class SpeechRecognizer$RecognizerThread extends BaseThread
{
    private static final long WAIT_DELAY = 50L;

    private static final int WAIT_TIMEOUT = 2000;
    final SpeechRecognizer speechRecognizer;
    LinkedBlockingQueue mQueueMessage;

    /**
     * Drops every pending request without running it.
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
     * Abort is ignored when idle, or when a listener is current and the caller's binder differs
     * from it or the caller gave none.
     */
    private void onAbortReco(Message message)
    {
        if(SpeechRecognizer$RecoStatus.Idle == speechRecognizer.mStatus)
        {
            LoggingTime.e("SPEECH_SpeechRecognizer", "onAbortReco but not runing.");
            return;
        }
        IRecognitionListener listener = (IRecognitionListener)message.obj;
        if(speechRecognizer.mCurrentListener != null && (listener == null || speechRecognizer.mCurrentListener.asBinder() != listener.asBinder()))
        {
            LoggingTime.e("SPEECH_SpeechRecognizer", (new StringBuilder()).append("onAbortReco error listner:").append(listener).append(" != Current:").append(speechRecognizer.mCurrentListener).toString());
            return;
        }
        // An arg1 of 0 detaches the current listener; a nonzero value keeps it so later callbacks
        // still reach it.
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
        // The finish callback is queued before the engines are stopped, so it can reach the
        // listener while the waits below are still running.
        speechRecognizer.mCallbackHandler.sendMessage(speechRecognizer.mCallbackHandler.obtainMessage(19));
        // The recorder is released only if the switch to EndRecord succeeds, so a second stop or
        // abort cannot release it twice.
        if(SpeechRecognizer$RecoStatus.Recording == speechRecognizer.mStatus && speechRecognizer.setStatus(SpeechRecognizer$RecoStatus.EndRecord))
        {
            speechRecognizer.mPcmRecorder.release();
            speechRecognizer.mPcmRecorder = null;
            VadFileLog.close();
            speechRecognizer.setStatus(SpeechRecognizer$RecoStatus.WaitResult);
        }
        if(speechRecognizer.isUserAitalk(speechRecognizer.mCurrentEngineType))
        {
            speechRecognizer.mAitalk.stopTalk();
            // Polls every 50 ms and gives up after a little over 2000 ms; after that the method
            // goes on with the engine possibly still busy.
            int aitalkWaited = 0;
            // wait for the engine to become idle, giving up after about two seconds
            while(!speechRecognizer.mAitalk.isIdle())
            {
                try
                {
                    Thread.sleep(50L);
                    aitalkWaited += 50;
                    if(aitalkWaited <= 2000)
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
            while(!speechRecognizer.mMsc.isIdle())
            {
                try
                {
                    Thread.sleep(50L);
                    mscWaited += 50;
                    if(mscWaited <= 2000)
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
        // Returns to Idle only from WaitResult; any other state is left as it is.
        if(SpeechRecognizer$RecoStatus.WaitResult == speechRecognizer.mStatus)
            speechRecognizer.setStatus(SpeechRecognizer$RecoStatus.Idle);
        LoggingTime.d("SPEECH_SpeechRecognizer", "onAbortReco end");
    }

    /**
     * Validates the request, picks the engine, makes a new recorder, then starts engines before
     * recording and sets Recording after it.
     */
    private void onStartReco(Message message)
    {
        SpeechRecognizer$SpeechRecognizeArgs args;
        Intent intent;
        IRecognitionListener listener;
        LoggingTime.resetTime();
        args = (SpeechRecognizer$SpeechRecognizeArgs)message.obj;
        intent = args.mIntent;
        listener = args.mListener;
        // A start while busy fails this caller with 800009 and also asks the running session to
        // stop.
        if(speechRecognizer.mStatus != SpeechRecognizer$RecoStatus.Idle)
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
        // Engine type is a bit set tested by the isUser helpers; with no extra it is 17. Missing
        // VAD times fall back to the recognizer's defaults.
        int engineType = intent.getIntExtra("engine_type", 17);
        int vadBegin = intent.getIntExtra("vad_front_time", speechRecognizer.mVadBegin);
        int vadEnd = intent.getIntExtra("vad_end_time", speechRecognizer.mVadEnd);
        speechRecognizer.mConnectionManager = new ConnectionManager(speechRecognizer.mContext);
        if(speechRecognizer.isUserIvw(engineType))
        {
            // Wake-word requests run with type 256 only, whatever other bits were set.
            engineType = 256;
            if(speechRecognizer.mIvwEngine.isRuning())
            {
                speechRecognizer.sendImmediatError(listener, 800030);
                return;
            }
        } else
        if(speechRecognizer.isUserAitalk(engineType) && !speechRecognizer.isUserMsc(engineType))
        {
            if(!speechRecognizer.mAitalk.isIdle())
            {
                speechRecognizer.sendImmediatError(listener, 800014);
                return;
            }
        } else
        if(speechRecognizer.isUserAitalk(engineType) && speechRecognizer.isUserMsc(engineType))
        {
            // Needs at least one of the two engines idle. Without network it runs local only (type
            // 1) when the local engine is idle, and otherwise fails with 800008.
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
            // Any other mix, including no known engine bit, fails with 800020; network-only also
            // needs a connection.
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
        // BeginRecord is set before the recorder is made, so a failure here has to reset to Idle.
        speechRecognizer.setStatus(SpeechRecognizer$RecoStatus.BeginRecord);
        if(speechRecognizer.mPcmRecorder != null)
            speechRecognizer.mPcmRecorder.release();
        try
        {
            speechRecognizer.mPcmRecorder = new PcmRecorder();
            // The listener comes from the static instance, not from the recognizer held by this
            // thread.
            speechRecognizer.mPcmRecorder.setRecordListener(SpeechRecognizer.mInstance);
        }
        catch(Exception exception)
        {
            speechRecognizer.mPcmRecorder = null;
        }
        if(speechRecognizer.mPcmRecorder == null)
        {
            speechRecognizer.setStatus(SpeechRecognizer$RecoStatus.Idle);
            speechRecognizer.mCallbackHandler.sendMessage(speechRecognizer.mCallbackHandler.obtainMessage(11, 800001, 0));
        } else
        {
            LoggingTime.d("SPEECH_SpeechRecognizer", "onStartReco create PcmRecorder ok");
            speechRecognizer.mCurrentEngineType = engineType;
            // Per-session errors, listener and results are cleared only after the recorder exists,
            // so a failed start leaves the last session's values in place.
            speechRecognizer.mCurrentAitalkError = 0;
            speechRecognizer.mCurrentMscError = 0;
            speechRecognizer.mCurrentListener = listener;
            speechRecognizer.resetCurrentResult();
            // The end point is set before the begin point, and the VAD queue is reset before any
            // new audio can come in.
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
                if(lexiconName != null && lexiconItems != null)
                {
                    int ret = speechRecognizer.mAitalk.addLexicon(lexiconName, lexiconItems, 0);
                    LoggingTime.d("SPEECH_SpeechRecognizer", (new StringBuilder()).append("onStartReco addLexicon=").append(lexiconName).append(" ret=").append(ret).toString());
                }
                LoggingTime.d("SPEECH_SpeechRecognizer", (new StringBuilder()).append("onStartReco aitalk_scene=").append(scene).toString());
                if(speechRecognizer.mResultsAnalyser != null)
                    speechRecognizer.mResultsAnalyser.setAitalkScene(scene);
            }
            if(speechRecognizer.isUserIvw(speechRecognizer.mCurrentEngineType))
                speechRecognizer.mIvwEngine.start(speechRecognizer.mIvwListener);
            else
                speechRecognizer.mSoundManager.playSound(0);
            if(speechRecognizer.isUserMsc(speechRecognizer.mCurrentEngineType))
            {
                String webScene = intent.getStringExtra("web_scene");
                if(speechRecognizer.mResultsAnalyser != null)
                    speechRecognizer.mResultsAnalyser.setMscType(webScene);
                String webGrammar = intent.getStringExtra("web_grammar");
                // An empty or missing grammar falls back to the web scene.
                if(webGrammar == null || webGrammar.length() == 0)
                    webGrammar = webScene;
                LoggingTime.d("SPEECH_SpeechRecognizer", (new StringBuilder()).append("onStartReco msc_type=").append(webScene).append(" msc_grammar=").append(webGrammar).toString());
                speechRecognizer.mMsc.beginRecognize(webScene, webGrammar, speechRecognizer.mPcmRecorder.getSampleRate());
            }
            if(speechRecognizer.isUserAitalk(speechRecognizer.mCurrentEngineType))
                speechRecognizer.mAitalk.startTalk(speechRecognizer.mAitalkListener, scene);
            LoggingTime.d("SPEECH_SpeechRecognizer", "onStartReco startRecording ");
            // Recording is set even if the recorder did not start. The failure path then aborts
            // through selfAbortRecognize, with 800001 kept as the error for both engines.
            speechRecognizer.mPcmRecorder.startRecording();
            speechRecognizer.setStatus(SpeechRecognizer$RecoStatus.Recording);
            if(speechRecognizer.mPcmRecorder.isRecording())
            {
                LoggingTime.d("SPEECH_SpeechRecognizer", "onStartReco startRecording ok");
                VadFileLog.open(speechRecognizer.mPcmRecorder.getSampleRate());
                speechRecognizer.mCallbackHandler.sendMessage(speechRecognizer.mCallbackHandler.obtainMessage(21));
            } else
            {
                LoggingTime.d("SPEECH_SpeechRecognizer", "onStartReco startRecording faild");
                speechRecognizer.mCurrentAitalkError = 800001;
                speechRecognizer.mCurrentMscError = 800001;
                speechRecognizer.selfAbortRecognize();
            }
            LoggingTime.d("SPEECH_SpeechRecognizer", "onStartReco end");
        }
    }

    /**
     * Ends input but keeps the session in WaitResult until results arrive. It has the same
     * listener check as abort and is ignored in Idle or WaitResult.
     */
    private void onStopReco(Message message)
    {
        IRecognitionListener listener;
        listener = (IRecognitionListener)message.obj;
        if(speechRecognizer.mCurrentListener != null && (listener == null || speechRecognizer.mCurrentListener.asBinder() != listener.asBinder()))
        {
            LoggingTime.e("SPEECH_SpeechRecognizer", (new StringBuilder()).append("onStopReco error listner:").append(listener).append(" != Current:").append(speechRecognizer.mCurrentListener).toString());
            return;
        }
        if(speechRecognizer.mStatus == SpeechRecognizer$RecoStatus.Idle || speechRecognizer.mStatus == SpeechRecognizer$RecoStatus.WaitResult)
        {
            LoggingTime.e("SPEECH_SpeechRecognizer", "onStopReco  but is not runing.");
            return;
        }
        LoggingTime.d("SPEECH_SpeechRecognizer", "onStopReco begin");
        if(speechRecognizer.setStatus(SpeechRecognizer$RecoStatus.EndRecord))
        {
            speechRecognizer.mPcmRecorder.release();
            speechRecognizer.mPcmRecorder = null;
            VadFileLog.close();
            if(!speechRecognizer.isUserIvw(speechRecognizer.mCurrentEngineType))
                speechRecognizer.mSoundManager.playSound(1);
            speechRecognizer.setStatus(SpeechRecognizer$RecoStatus.WaitResult);
            speechRecognizer.mCallbackHandler.sendMessage(speechRecognizer.mCallbackHandler.obtainMessage(20));
        }
        if(speechRecognizer.isUserAitalk(speechRecognizer.mCurrentEngineType))
            speechRecognizer.mAitalk.endData();
        if(speechRecognizer.isUserMsc(speechRecognizer.mCurrentEngineType))
        {
            speechRecognizer.mMsc.stopRecognize();
            speechRecognizer.mSoundManager.playWaitSound(2);
        }
        if(speechRecognizer.isUserIvw(speechRecognizer.mCurrentEngineType))
            speechRecognizer.mIvwEngine.stop();
        LoggingTime.d("SPEECH_SpeechRecognizer", "onStopReco end");
    }

    /**
     * Called from other threads; the queue is unbounded, so this never blocks.
     */
    final void postMessage(Message message)
    {
        mQueueMessage.add(message);
    }

    private void processMessage(Message message)
    {
        switch(message.what)
        {
        case 2:
            onStopReco(message);
            break;

        case 1:
            onStartReco(message);
            break;

        case 3:
            onAbortReco(message);
            break;

        default:
            LoggingTime.e("SPEECH_SpeechRecognizer", (new StringBuilder()).append("processMessage error ").append(message.what).toString());
            break;
        }
    }

    @Override
    protected void threadProc()
    {
        // The running flag is checked only between messages; an interrupt during take lets the
        // loop check it again.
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

    SpeechRecognizer$RecognizerThread(SpeechRecognizer recognizer)
    {
        super();
        speechRecognizer = recognizer;
        mQueueMessage = new LinkedBlockingQueue();
    }
}
