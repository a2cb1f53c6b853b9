package com.iflytek.client.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Microphone recorder: 16 kHz 16-bit mono PCM, read on its own thread and handed to the listener
 * in chunks of 100 ms, each with the recorded time so far (counted from the audio itself).
 */
public class PcmRecorder {

	private static final int SAMPLE_RATE = 16000;
	/**
	 * One 100 ms chunk of 16-bit mono audio: 16000 samples/s × 2 bytes / 10 = 3200 bytes.
	 */
	private static final int CHUNK_BYTES = SAMPLE_RATE * 2 / 10;

	private final AudioRecord mRecord;
	private PcmRecordListener mListener;
	private volatile boolean mRecording = false;
	private Thread mThread;

	/** Throws when the microphone cannot be opened. */
	public PcmRecorder() {
		int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, CHUNK_BYTES * 4));
		if (mRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			// Frees the native recorder before throwing, since the caller never gets an object to
			// release.
			mRecord.release();
			throw new IllegalStateException("AudioRecord not initialized");
		}
	}

	public void setRecordListener(PcmRecordListener listener) {
		mListener = listener;
	}

	public int getSampleRate() {
		return SAMPLE_RATE;
	}

	public boolean isRecording() {
		return mRecording;
	}

	public void startRecording() {
		// A failed start leaves isRecording() false and starts no thread.
		try {
			mRecord.startRecording();
		} catch (IllegalStateException e) {
			return;
		}
		if (mRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
			return;
		}
		mRecording = true;
		mThread = new Thread("PcmRecorder") {
			@Override
			public void run() {
				long bytesRead = 0;
				byte[] buffer = new byte[CHUNK_BYTES];
				while (mRecording) {
					int size = mRecord.read(buffer, 0, buffer.length);
					// A negative size is an AudioRecord error code; the loop ends, but release()
					// is still needed to free the microphone.
					if (size < 0) {
						break;
					}
					// Read once, so the null check and the call use the same listener even if it
					// is swapped meanwhile.
					PcmRecordListener listener = mListener;
					// Counts every byte read, delivered or not, so timeMs follows the audio
					// itself.
					bytesRead += size;
					if (size > 0 && mRecording && listener != null) {
						// e.g. after 32000 bytes: 32000 × 1000 / 32000 = 1000 ms.
						listener.onRecordData(buffer, size, bytesRead * 1000 / (SAMPLE_RATE * 2));
					}
				}
			}
		};
		mThread.start();
	}

	/** Stops recording and frees the microphone; no data is delivered afterwards. */
	public void release() {
		mRecording = false;
		// Not joined from the recorder thread itself (a listener calling release()), which would
		// only stall for the full timeout.
		if (mThread != null && mThread != Thread.currentThread()) {
			try {
				// Waits at most one second for a read in progress before stop() and release() run.
				mThread.join(1000);
			} catch (InterruptedException e) {
				// go on releasing
			}
		}
		// stop() throws when recording never started; release() still runs after it.
		try {
			mRecord.stop();
		} catch (IllegalStateException e) {
			// not started
		}
		mRecord.release();
	}
}
