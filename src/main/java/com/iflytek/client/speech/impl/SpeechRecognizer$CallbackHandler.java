package com.iflytek.client.speech.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.util.log.LoggingTime;

import java.util.List;

/**
 * Runs recognizer callbacks on the looper given at construction, so listeners are always called
 * from that one thread and never from the worker or VAD threads.
 */
final class SpeechRecognizer$CallbackHandler extends Handler
{
	final SpeechRecognizer speechRecognizer;

	public SpeechRecognizer$CallbackHandler(SpeechRecognizer recognizer, Looper looper)
	{
		super(looper);
		speechRecognizer = recognizer;
	}

	@Override
	public final void handleMessage(Message message)
	{
		// Codes 13 and 12 both carry an MSC byte result and differ only in the final flag passed
		// on; unknown codes are logged and dropped.
		switch (message.what)
		{
			case 13:
				speechRecognizer.onMscResultCallback((byte[]) message.obj, false);
				break;

			case 12:
				speechRecognizer.onMscResultCallback((byte[]) message.obj, true);
				break;

			case 14:
				speechRecognizer.onAitalkResultCallback((List) message.obj);
				break;

			case 16:
				speechRecognizer.onMscErrorCallback(message.arg1);
				break;

			case 17:
				speechRecognizer.onAitalkErrorCallback(message.arg1);
				break;

			case 11:
				speechRecognizer.onSelfErrorCallback(message.arg1);
				break;

			case 19:
				speechRecognizer.onSelfFinishCallback();
				break;

			case 20:
				speechRecognizer.onSelfEndRecordCallback();
				break;

			case 21:
				speechRecognizer.onSelfBeginRecordCallback();
				break;

			default:
				LoggingTime.e("SPEECH_SpeechRecognizer", (new StringBuilder()).append("mCallbackHandler error msg:").append(message).toString());
				break;
		}
	}
}
