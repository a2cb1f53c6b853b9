package com.iflytek.client.speech.impl;

/**
 * Recording lifecycle, moved forward by the worker thread and read by the VAD thread.
 */
enum SpeechRecognizer$RecoStatus
{
	Idle, BeginRecord, Recording, EndRecord, WaitResult;

	private SpeechRecognizer$RecoStatus()
	{
	}
}
