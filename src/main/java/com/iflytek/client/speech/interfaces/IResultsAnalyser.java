package com.iflytek.client.speech.interfaces;

import java.util.List;

/**
 * Turns raw engine output into RecognizerResult lists.
 */
public interface IResultsAnalyser {

	/**
	 * The lists are raw, so their element types are not checked at compile time.
	 */
	int getAitalkResults(List results, List desResult);

	int getMscResults(byte[] results, List desResult);

	int getWakeResults(List desResult);

	void setAitalkScene(String scene);

	void setMscType(String type);
}
