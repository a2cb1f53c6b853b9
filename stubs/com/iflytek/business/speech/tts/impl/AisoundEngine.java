// Stand-in for the local text-to-speech engine (native Aisound library in the real SDK).
// speak() produces the stand-ins' PCM convention (see StubPcm) and hands it out in 100 ms chunks.
package com.iflytek.business.speech.tts.impl;

import android.content.Context;

import com.iflytek.business.speech.tts.interfaces.IAisoundListener;

public class AisoundEngine {
    private static final int CHUNK_BYTES = StubPcm.SAMPLE_RATE / 10 * 2;
    private volatile boolean mStopped;

    public int init(Context context, String resPath) {
        return 0;
    }

    /** Blocks until all audio is handed out or stop() is called; 0 = ok. */
    public int speak(String text, int roleCn, int roleEn, int effect, int speed, int pitch, IAisoundListener listener) {
        mStopped = false;
        byte[] pcm = StubPcm.encode(text);
        for (int pos = 0; pos < pcm.length && !mStopped; pos += CHUNK_BYTES) {
            int len = Math.min(CHUNK_BYTES, pcm.length - pos);
            byte[] chunk = new byte[len];
            System.arraycopy(pcm, pos, chunk, 0, len);
            listener.onOutPutCallBack(chunk, len);
        }
        return 0;
    }

    public int stop() {
        mStopped = true;
        return 0;
    }

    public void destory() {
        mStopped = true;
    }
}
