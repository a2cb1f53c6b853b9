// Stand-in for the native local grammar recognizer (Aitalk library in the real SDK). It decodes
// the audio it is fed (the stand-ins' PCM convention, see StubPcm) and, at endData, reports one
// single-slot AitalkResult per lexicon word the text contains (id = idBase + index of the word).
package com.iflytek.business.speech.aitalk.impl;

import android.content.Context;

import com.iflytek.business.speech.aitalk.interfaces.AitalkResult;
import com.iflytek.business.speech.aitalk.interfaces.IAitalkListener;
import com.iflytek.business.speech.aitalk.interfaces.Slot;
import com.iflytek.business.speech.tts.impl.StubPcm;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AitalkRecognizer {
    private static AitalkRecognizer sInstance;
    private final Map<String, List<String>> mLexicons = new LinkedHashMap<String, List<String>>();
    private final Map<String, Integer> mIdBases = new LinkedHashMap<String, Integer>();
    private final ByteArrayOutputStream mAudio = new ByteArrayOutputStream();
    private IAitalkListener mListener;
    private volatile boolean mRunning;

    public static synchronized AitalkRecognizer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AitalkRecognizer();
        }
        return sInstance;
    }

    public void createAitalkEngine(int deviceType) {
    }

    /**
     * Accepts any non-null grammar without reading it, so a grammar's content never makes this
     * call fail in the stub.
     */
    public boolean bulidGrammar(byte[] grammar) {
        return grammar != null;
    }

    public synchronized int addLexicon(String name, String[] words, int idBase) {
        mLexicons.put(name, new ArrayList<String>(Arrays.asList(words)));
        mIdBases.put(name, idBase);
        return 0;
    }

    public synchronized int insertLexicon(String name, String[] words) {
        if (!mLexicons.containsKey(name)) {
            return addLexicon(name, words, 0);
        }
        mLexicons.get(name).addAll(Arrays.asList(words));
        return 0;
    }

    public synchronized int deleteLexicon(String name, String[] words) {
        if (mLexicons.containsKey(name)) {
            mLexicons.get(name).removeAll(Arrays.asList(words));
        }
        return 0;
    }

    public synchronized void startTalk(IAitalkListener listener, String scene) {
        mListener = listener;
        mAudio.reset();
        mRunning = true;
    }

    public synchronized void appendData(byte[] data, int len) {
        if (mRunning) {
            mAudio.write(data, 0, len);
        }
    }

    /** Ends the audio and reports the results. */
    public void endData() {
        IAitalkListener listener;
        List<AitalkResult> results = new ArrayList<AitalkResult>();
        synchronized (this) {
            if (!mRunning) {
                return;
            }
            byte[] pcm = mAudio.toByteArray();
            String text = StubPcm.decode(pcm, pcm.length);
            for (Map.Entry<String, List<String>> lexicon : mLexicons.entrySet()) {
                List<String> words = lexicon.getValue();
                for (int i = 0; i < words.size(); i++) {
                    if (text.length() > 0 && text.contains(words.get(i))) {
                        Slot slot = new Slot();
                        slot.mItemIds = new int[] { mIdBases.get(lexicon.getKey()) + i };
                        slot.mItemTexts = new String[] { words.get(i) };
                        AitalkResult result = new AitalkResult();
                        // Confidence is fixed at 100 for every match, whatever the audio, where a
                        // real recognizer scores each result.
                        result.mConfidence = 100;
                        result.mSlotList.add(slot);
                        results.add(result);
                    }
                }
            }
            listener = mListener;
            mRunning = false;
        }
        if (listener != null) {
            listener.onResults(results);
        }
    }

    public synchronized void stopTalk() {
        mRunning = false;
    }

    public boolean isIdle() {
        return !mRunning;
    }

    public boolean isRuning() {
        return mRunning;
    }

    public void destroy() {
        stopTalk();
    }
}
