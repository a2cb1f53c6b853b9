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
		// The text keeps a copy of the parameters it was given; a later speak sets them anew.
		TtsParam p = synthesizer.mParam;
		TtsParam param = new TtsParam(p.getRoleCn(), p.getRoleEn(), p.getEffect(), p.getSpeed(), p.getPitch(), p.getStreamType());
		param.setTtsType(p.getTtsType());
		param.setMscRole(p.getMscRole());
		param.setMscEngine(p.getMscEngine());
		mTtsQueue.add(new Object[] {text, param});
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
				Object[] item = (Object[])mTtsQueue.take();
				String text = (String)item[0];
				TtsParam param = (TtsParam)item[1];
				// Type 1 selects the MSC engine. Any other value selects Aisound.
				if(param.getTtsType() == 1){
					synthesizer.startMscSpeak(text, param, mNewListener);
				}else{
					synthesizer.startAisoundSpeak(text, param, mNewListener);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
