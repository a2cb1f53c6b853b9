package com.iflytek.client.speech.impl;

import com.iflytek.business.speech.ITtsListener;
import com.iflytek.util.thread.BaseThread;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs one utterance at a time. Each new text first stops the one that is playing.
 */
class TtsRunThread extends BaseThread{
	
	final SpeechSynthesizer synthesizer;
	

	LinkedBlockingQueue mTtsQueue = new LinkedBlockingQueue();
	ITtsListener mNewListener = null;						
	
	TtsRunThread(SpeechSynthesizer synthesizer){
		super();
		this.synthesizer = synthesizer;
	}
	
	public void addText(String text,ITtsListener listener){
		
		if(synthesizer.mTtsStatus == TtsStatus.RUNNING){
			synthesizer.ttsStop(synthesizer.mTtsListener);
			synthesizer.mTtsListener = null;
		}
		// One shared listener, so texts that are still queued will all report to the most recent
		// caller.
		mNewListener = listener;
		// Busy from the moment the text is accepted, so isSpeaking does not report idle (and let
		// a caller replace the voice parameters) before the worker has picked the text up.
		synthesizer.mTtsStatus = TtsStatus.RUNNING;
		mTtsQueue.add(text);
	}
	
	public void clear(){
		while(!mTtsQueue.isEmpty()){
			mTtsQueue.remove();
		}
	}
	
	@Override
	protected void threadProc(){
		while(this.running){
			try {
				String text = (String)mTtsQueue.take();
				// Type 1 selects the MSC engine. Any other value selects Aisound.
				if(synthesizer.mParam.getTtsType() == 1){
					synthesizer.startMscSpeak(text, mNewListener);
				}else{
					synthesizer.startAisoundSpeak(text, mNewListener);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
