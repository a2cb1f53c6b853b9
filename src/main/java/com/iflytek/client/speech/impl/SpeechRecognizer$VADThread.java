package com.iflytek.client.speech.impl;

import com.iflytek.business.vad.VadCheck;
import com.iflytek.business.vad.VadData;
import com.iflytek.util.log.LoggingTime;
import com.iflytek.util.thread.BaseThread;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs voice activity detection on recorded chunks at top priority and passes the chunks on to the
 * recognizer.
 */
class SpeechRecognizer$VADThread extends BaseThread
{
    LinkedBlockingQueue mQueueAudioData;
    VadData mVadData;
    final SpeechRecognizer speechRecognizer;

    /**
     * Copies the first length bytes because the caller may reuse its buffer after this returns.
     */
    public boolean appendData(byte data[], int length)
    {
        byte copy[] = new byte[length];
        System.arraycopy(data, 0, copy, 0, length);
        return mQueueAudioData.add(copy);
    }

    /**
     * Drops queued audio and VAD state so a new session starts with nothing left from the last
     * one.
     */
    public void reset()
    {
        mQueueAudioData.clear();
        VadCheck.reset();
    }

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
                // After an interrupt the thread sleeps for 5000 before taking again.
                sleep(5000);
                continue;
            }
            if(mQueueAudioData.size() > 0)
                LoggingTime.i("SPEECH_SpeechRecognizer", (new StringBuilder()).append("VADThread take data size.").append(mQueueAudioData.size()).toString());
            vadCheck(data, data.length);
        }
    }

    void vadCheck(byte data[], int length)
    {
        // After recording ends, this chunk and everything still queued are sent on without VAD, so
        // the engines get the tail of the audio.
        if(speechRecognizer.mStatus == SpeechRecognizer$RecoStatus.EndRecord || speechRecognizer.mStatus == SpeechRecognizer$RecoStatus.WaitResult)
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
            VadCheck.checkVAD(data, data.length, mVadData);
            boolean skipData = false;
            switch(mVadData.status)
            {
            default:
                break;

            // Statuses 1 to 4 drop the chunk: no volume update and no audio is sent.
            case 1:
            case 2:
            case 3:
            case 4:
                LoggingTime.d("SPEECH_SpeechRecognizer", "vadCheckData  other error.");
                skipData = true;
                break;

            case 5:
            case 7:
                LoggingTime.d("SPEECH_SpeechRecognizer", "vadCheckData  get startpoint");
                // A timeout of 0 is set to 30000 once a start point is found; a nonzero value is
                // kept.
                if(speechRecognizer.mVadTimeout == 0)
                    speechRecognizer.mVadTimeout = 30000;
                break;

            case 8:
            case 9:
                LoggingTime.d("SPEECH_SpeechRecognizer", "vadCheckData  get endpoint");
                // In wake-word mode an end point or no-data result only restarts VAD and listening
                // goes on; otherwise the session is stopped.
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
            if(!skipData)
            {
                speechRecognizer.onVolumeChangeCallback(mVadData.volumeLevel);
                speechRecognizer.putAudioData(data, data.length);
            }
        }
    }

    SpeechRecognizer$VADThread(SpeechRecognizer recognizer)
    {
        super();
        speechRecognizer = recognizer;
        mQueueAudioData = new LinkedBlockingQueue();
        mVadData = new VadData();
    }
}
