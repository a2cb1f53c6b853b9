/*
 * Synthesizer lifecycle states; STOPPING lasts from a stop until the speak run ends in IDLE.
 */
package com.iflytek.client.speech.impl;

enum TtsStatus {
	UNINIT, IDLE, RUNNING, STOPPING
}
