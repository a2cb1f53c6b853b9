/*
 * Buffers audio chunks from the MSC engine and plays them on a separate thread. addAudioData holds
 * chunks in a side list until a chunk with a different position arrives, then moves the held
 * chunks into a blocking queue. endAudioData flushes whatever is left and marks the end of the
 * data. threadProc takes chunks from the queue and passes each to the synthesizer's output
 * callback while its status is RUNNING, dropping them otherwise, and exits once the end is marked
 * and the queue is empty.
 */
package com.iflytek.client.speech.impl;

import com.iflytek.util.log.Logging;
import com.iflytek.util.thread.BaseThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

class MscPlayerThread extends BaseThread{
	
	private static final String TAG = "SPEECH_SpeechSynthesizer";
	
	final SpeechSynthesizer synthesizer;
	
	/**
	 * Chunks ready to play, filled by the producer methods and drained by threadProc's blocking
	 * take.
	 */
	private final LinkedBlockingQueue mAudioQueue = new LinkedBlockingQueue();
	
	/**
	 * Chunks for the current position that have not been released yet; this list is also the lock
	 * for the producer methods.
	 */
	private List mTempList = new ArrayList();
	
	private int mPos = 0;
	
	private boolean isEndAudioData = false;
	
	
	MscPlayerThread(SpeechSynthesizer synthesizer){
		super();
		this.synthesizer = synthesizer;
	}
	
	public void addAudioData(byte[] data, int pos){
		if(null == data){
			Logging.d(TAG, "MscPlayerThread data null ");
			return;
		}
		synchronized(mTempList){
			Logging.d(TAG, "MscPlayerThread add "+data.length+" pos="+pos+" oldPos="+mPos);
			// A new position means the buffered chunks are complete and can be queued for playback
			if(mPos != pos && mPos>0){
				while(mTempList.size()>0){
					byte[] buf = (byte[])mTempList.remove(0);
					Logging.d(TAG, "MscPlayerThread add to queue "+buf.length);
					mAudioQueue.add(buf);
				}
			}
			// The new chunk always waits in the list, so the newest position is held back until a
			// later position or endAudioData releases it. For positions 10, 10, 25, the two pos-10
			// chunks are queued when 25 arrives.
			mTempList.add(data);
			mPos = pos;
		}
	}
	
	public void clear(){
		Logging.d(TAG, "MscPlayerThread clear mTempList="+mTempList.size()+" mAudioQueue="+mAudioQueue.size());
		synchronized(mTempList){
			while(mTempList.size()>0){
				mTempList.remove(0);
			}
		}
		while(mAudioQueue.size()>0){
			mAudioQueue.poll();
		}
	}
	
	public void endAudioData(){
		synchronized(mTempList){
			Logging.d(TAG, "MscPlayerThread endAudioData ");
			while(mTempList.size()>0){
				byte[] buf = (byte[])mTempList.remove(0);
				mAudioQueue.add(buf);
			}
		}
		this.isEndAudioData = true;
	}
	
	@Override
	protected void threadProc(){
			this.setName("MscPlayerThread");
			Logging.e(TAG, "MscPlayerThread runing...");
			
			while(this.running){
				try {
					// This check runs before take, so the thread ends only after the end flag is
					// set and every queued chunk has been taken.
					if(this.isEndAudioData && mAudioQueue.size()==0){
						break;
					}
					byte[] buf = (byte[])mAudioQueue.take();
					if(synthesizer.mTtsStatus == TtsStatus.RUNNING){
						Logging.d(TAG, "MscPlayerThread runing play... "+buf.length);
						synthesizer.onOutPutCallBack(buf,mPos);
						
					}else{
						Logging.d(TAG, "MscPlayerThread runing not play... "+buf.length);
					}
				} catch (InterruptedException e) {
					Logging.e(TAG, "MscPlayerThread InterruptedException");
				}

			}
			Logging.e(TAG, "MscPlayerThread finish...");
	}
}
