/*
 * Declares the recognizer operations a caller drives: a recognition is started, stopped, aborted
 * or queried for a given listener, and grammars, lexicons, keyword searches and custom data go
 * through the same object.
 */
package com.iflytek.client.speech.interfaces;

import android.content.Intent;

import com.iflytek.business.speech.IRecognitionListener;

/**
 * Speech recognition service calls.
 */
public interface ISpeechRecognizer {

	void startRecognize(Intent args, IRecognitionListener listener);

	void stopRecognize(IRecognitionListener listener);

	void abortRecognize(IRecognitionListener listener);

	boolean isRecognizing(IRecognitionListener listener);

	boolean buildGrammar(byte[] args);

	int addLexicon(String lexiconName, String[] lexiconWords);

	int addLexicon(String lexiconName, String[] lexiconWords, int lexiconType);

	void mspSearchText(String grammarId, String keywordlist, IRecognitionListener listener);

	void uploadCustomData(String[] customData, String language, String grammarName,
			IRecognitionListener listener);

	int getMscErrorCode();
}
