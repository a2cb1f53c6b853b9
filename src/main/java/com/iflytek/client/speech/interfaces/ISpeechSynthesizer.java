/*
 * Declares text-to-speech calls; each takes the listener for the speaking session it starts, stops
 * or queries.
 */
package com.iflytek.client.speech.interfaces;

import com.iflytek.business.speech.ITtsListener;

/**
 * Text-to-speech service calls.
 */
public interface ISpeechSynthesizer {

	void speak(String text, String[] params, ITtsListener listener);

	int stopSpeak(ITtsListener listener);

	boolean isSpeaking(ITtsListener listener);
}
