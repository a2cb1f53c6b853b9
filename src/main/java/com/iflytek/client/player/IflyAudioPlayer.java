package com.iflytek.client.player;

import android.media.AudioFormat;
import android.media.AudioTrack;

/**
 * Plays synthesized speech: 16 kHz 16-bit mono PCM written to a streaming AudioTrack.
 */
public class IflyAudioPlayer {

	private static final int SAMPLE_RATE = 16000;

	private final int mStreamType;
	private final AudioTrack mAudioTrack;

	public IflyAudioPlayer(int streamType) {
		mStreamType = streamType;
		int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		// The buffer is at least SAMPLE_RATE / 5 = 3200 bytes, which is 100 ms of 16-bit mono
		// audio at 16 kHz.
		mAudioTrack = new AudioTrack(streamType, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, SAMPLE_RATE / 5), AudioTrack.MODE_STREAM);
	}

	public int getStreamType() {
		return mStreamType;
	}

	/** Writes the first length bytes of pcm; blocks until they are queued or the player is stopped. */
	public void play(int length, byte[] pcm) {
		try {
			// Restarts playback on the first write and after stop has paused the track.
			if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
				mAudioTrack.play();
			}
			mAudioTrack.write(pcm, 0, length);
		} catch (IllegalStateException e) {
			// released or not initialized: nothing is heard
		}
	}

	/** Stops at once, dropping what is buffered; a blocked play returns. */
	public void stop() {
		try {
			// Pause comes before flush, because flush drops buffered data only on a paused or
			// stopped track.
			mAudioTrack.pause();
			mAudioTrack.flush();
		} catch (IllegalStateException e) {
			// not initialized
		}
	}

	public void release() {
		stop();
		mAudioTrack.release();
	}
}
