// Stand-in for the cloud recognition / understanding / contact-upload engine (native MSC wrapper
// in the real SDK). It decodes the audio it is fed (the stand-ins' PCM convention, see StubPcm)
// and returns the text in the shape ResultsAnalyser reads for the scene: JSON
// {"ws":[{"cw":[{"w":text}]}]} for "sms", otherwise XML <rawtext>text</rawtext><result><focus>
// scene</focus></result>. Audio that holds no text ends the session with no result.
package com.iflytek.business.speech.msc.impl;

import android.content.Context;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.business.speech.tts.impl.StubPcm;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

class MscEngine {
    /** Error code of a text search whose text is empty (no match). */
    static final int ERROR_NO_MATCH = 800003;

    enum ResultStatus {
        noResult, hasResult, resultOver, error
    }

    private MscConfig mMscConfig;
    private String mScene;
    private final ByteArrayOutputStream mAudio = new ByteArrayOutputStream();
    private boolean mEnded;
    private byte[] mResult;
    private int mErrorCode;
    private String mContactGrammarId;

    MscEngine(Context context) {
    }

    void setAppConfig(AppConfig appConfig) {
    }

    void setMscConfig(MscConfig mscConfig) {
        mMscConfig = mscConfig;
    }

    boolean initialize(String appId, int timeout) {
        return mMscConfig != null;
    }

    void unInitialize() {
    }

    boolean sessionBegin(String scene, String param, int sampleRate) {
        mScene = scene;
        mAudio.reset();
        mEnded = false;
        mResult = null;
        mErrorCode = 0;
        return true;
    }

    boolean putAudioData(byte[] data, int len) {
        mAudio.write(data, 0, len);
        return true;
    }

    boolean endPutData() {
        byte[] pcm = mAudio.toByteArray();
        mResult = toResult(mScene, StubPcm.decode(pcm, pcm.length));
        mEnded = true;
        return true;
    }

    ResultStatus getResultStatus() {
        if (!mEnded) {
            return ResultStatus.noResult;
        }
        return ResultStatus.resultOver;
    }

    byte[] getResult() {
        return mResult;
    }

    /** Text understanding: scene is the result type, text the query. */
    byte[] mspSearch(String scene, String text, int sampleRate) {
        byte[] result = toResult(scene, text);
        mErrorCode = result == null ? ERROR_NO_MATCH : 0;
        return result;
    }

    private static byte[] toResult(String scene, String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        String result;
        if ("sms".equals(scene)) {
            try {
                JSONObject w = new JSONObject().put("w", text);
                JSONObject ws = new JSONObject().put("cw", new JSONArray().put(w));
                result = new JSONObject().put("ws", new JSONArray().put(ws)).toString();
            } catch (Exception e) {
                return null;
            }
        } else {
            result = "<?xml version=\"1.0\" encoding=\"utf-8\"?><nlp><rawtext>" + escape(text)
                    + "</rawtext><result><focus>" + escape(scene) + "</focus></result></nlp>";
        }
        return result.getBytes(Charset.forName("UTF-8"));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    int getErrorCode() {
        return mErrorCode;
    }

    void sessionEnd(String hints) {
        mEnded = false;
    }

    int getUpTrafficFlow() {
        return mAudio.size();
    }

    int getDownTrafficFlow() {
        return mResult == null ? 0 : mResult.length;
    }

    boolean uploadMspContact(String contacts) {
        if (mContactGrammarId == null) {
            mContactGrammarId = "contact" + Integer.toHexString(contacts.hashCode());
        }
        return true;
    }

    String GetContactGrammarID() {
        return mContactGrammarId;
    }

    void setContactGrammarID(String grammarId) {
        mContactGrammarId = grammarId;
    }
}
