package com.iflytek.client.speech.impl;

import android.content.Intent;

import com.iflytek.business.speech.IRecognitionListener;

/**
 * Immutable start request carried in Message.obj from the caller to the worker thread.
 */
class SpeechRecognizer$SpeechRecognizeArgs
{
    final SpeechRecognizer speechRecognizer;
    public final Intent mIntent;
    public final IRecognitionListener mListener;

    public SpeechRecognizer$SpeechRecognizeArgs(SpeechRecognizer recognizer, Intent intent, IRecognitionListener listener)
    {
        super();
        speechRecognizer = recognizer;
        mIntent = intent;
        mListener = listener;
    }
}
