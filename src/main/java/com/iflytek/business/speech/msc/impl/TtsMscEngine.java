/*
 * Wraps the MSC native speech-synthesis calls in one blocking speak call. Speak starts a session,
 * running init first if needed. It then sends the text encoded as GB2312 and pulls audio chunks to
 * a listener until synthesis finishes, an error code appears, stop is called or the listener
 * refuses data, and finally ends the session. mSessionId and the reused mQttsQisrOut carry the
 * session handle, status and error codes between these steps. mAbortTTS is set from another thread
 * by stop and checked between them. initTts and setMscConfig are meant to come before speak, the
 * traffic getters after it, and destory finishes the engine.
 */
package com.iflytek.business.speech.msc.impl;

import com.iflytek.business.speech.msc.interfaces.ITtsMscListener;
import com.iflytek.msc.MSC;
import com.iflytek.msc.MSCSessionInfo;
import com.iflytek.util.log.Logging;

import java.io.UnsupportedEncodingException;

/**
 * 语音合成引擎MSC实现(文本按GB2312编码)
 */
public class TtsMscEngine {
    /**
     * 同步合成模式
     */
    public static final int MODE_SYN = 0;
    /**
     * 异步合成模式
     */
    public static final int MODE_ASYN = 1;
    private static final String TAG = "SPEECH_TtsMscEngine";

    private static final int DEF_VOLUME = 50;
    private static final int DEF_SPEED = 50;

    private static final String DEF_CHARACTER_SET = "GB2312";
    private String mAppid = "";
    /**
     * Default timeout, passed into the init and session parameter strings built by the config.
     */
    private int mTimeout = 10000;
    /**
     * Set by qttsInit and cleared by destory; speak re-runs init whenever it is false.
     */
    private boolean mInitOk;
    /**
     * Reused by every native call as the output holder for synthesis status, error code and
     * parameter values.
     */
    private MSCSessionInfo mQttsQisrOut = new MSCSessionInfo();
    private char[] mSessionId;
    private MscConfig mMscConfig;
    /**
     * Volatile so that a stop call from another thread is seen by the running audio loop.
     */
    private volatile boolean mAbortTTS = false;

    /**
     * 从AudioInfo中获取当前播放的位置信息
     */
    private int getAudioPos() {
        // Takes the text after the first '=' as the position; for example, text ending in "=120"
        // gives 120. Text without '=' is parsed whole, and any failure is logged and yields 0.
        int pos = 0;
        try {
            char[] audioInfo = MSC.QTTSAudioInfo(mSessionId);
            String info = new String(audioInfo);
            pos = Integer.parseInt(info.substring(info.indexOf('=') + 1));

        } catch (Exception e) {
            Logging.e(TAG, "getProgress", e);
        }
        return pos;
    }

    /**
     * Encodes as GB2312 and widens each byte to a char. Bytes are signed, so a byte of -1 becomes
     * the char 0xFFFF; empty or null input returns null.
     */
    private char[] getByteByString(String string) {
        char[] buf = null;
        try {
            if (string == null || string.length() == 0) {
                Logging.d(TAG, "getByteByString null or size is 0.");
                return null;
            }

            byte[] temp = string.getBytes(DEF_CHARACTER_SET);
            buf = new char[temp.length];
            for (int i = 0; i < temp.length; i++) {
                buf[i] = (char) temp[i];
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return buf;
    }

    private String getModeParams(int mode) {
        if (mode == MODE_SYN) {
            return "ssm=0";
        } else {
            return "ssm=1";
        }

    }

    private String getSpeedParams(int speed) {
        // Maps 0–100 to five speed levels: 0–20 is x-slow (20 is caught here first), 20–39 slow,
        // 40–59 medium, 60–79 fast and 80–100 x-fast. Values out of range fall back to medium, and
        // DEF_SPEED 50 gives medium.
        if (speed >= 0 && speed <= 20) {
            return "spd=x-slow";
        } else if (speed >= 20 && speed < 40) {
            return "spd=slow";
        } else if (speed >= 40 && speed < 60) {
            return "spd=medium";
        } else if (speed >= 60 && speed < 80) {
            return "spd=fast";
        } else if (speed >= 80 && speed <= 100) {
            return "spd=x-fast";
        } else {
            return "spd=medium";
        }
    }

    private String getVolumeParams(int volume) {
        // 0 gives silent, and 1–19, 20–39, 40–59, 60–79 and 80–100 give x-soft up to x-loud.
        // Negative values or values above 100 fall back to medium, so DEF_VOLUME 50 gives medium.
        if (volume == 0) {
            return "vol=silent";
        } else if (volume > 0 && volume < 20) {
            return "vol=x-soft";
        } else if (volume >= 20 && volume < 40) {
            return "vol=soft";
        } else if (volume >= 40 && volume < 60) {
            return "vol=medium";
        } else if (volume >= 60 && volume < 80) {
            return "vol=loud";
        } else if (volume >= 80 && volume <= 100) {
            return "vol=x-loud";
        } else {
            return "vol=medium";
        }
    }

    private boolean qttsAudioGet(ITtsMscListener listener) {
        boolean result = false;
        byte[] buf_audio;
        // The status is reset so the loop runs at least once. It then exits on status 2, an abort,
        // a non-zero error code or a listener that returns false.
        mQttsQisrOut.setQttsSynthStatus(0);
        while (mQttsQisrOut.getQttsSynthStatus() != 2
                && !mAbortTTS
                && mQttsQisrOut.getQttsErrCode() == 0) {
            buf_audio = MSC.QTTSAudioGet(mSessionId, mQttsQisrOut);
            Logging.d(TAG, "AudioGet staus=" + mQttsQisrOut.getQttsSynthStatus()
                    + ",QttsErrCode=" + mQttsQisrOut.getQttsErrCode());
            if (buf_audio != null) {
                Logging.d(TAG, "AudioGet buf_length=" + buf_audio.length);
            }
            if (buf_audio != null && listener != null && !mAbortTTS) {
                // The playback position is read from the native audio info for every chunk handed
                // to the listener.
                int progress = getAudioPos();
                if (!listener.onAudioGet(buf_audio, progress)) {
                    // 监听器不再接收数据
                    Logging.d(TAG, "AudioGet onAudioGet false");
                    break;
                }
            }
        }
        // Success requires ending at status 2 with no abort and no error, so a listener that
        // refuses data before completion makes this return false.
        if (mQttsQisrOut.getQttsSynthStatus() == 2
                && !mAbortTTS
                && mQttsQisrOut.getQttsErrCode() == 0) {
            result = true;
        } else {
            Logging.d(TAG, "AudioGet Error=" + mQttsQisrOut.getQttsErrCode());
        }
        return result;
    }

    private boolean qttsFini() {
        Logging.d(TAG, "QTTSFini begin");
        int ret = MSC.QTTSFini();
        if (ret != 0) {
            Logging.d(TAG, "QTTSFini Error Code = " + ret);
        } else {
            Logging.d(TAG, "QTTSFini end");
        }

        return ret == 0;
    }

    private void qttsInit() {
        // Without a config, init is skipped and mInitOk keeps its value, so the session begin that
        // follows does nothing.
        if (mMscConfig == null) {
            Logging.e(TAG, "QTTSInit config null");
        } else {
            String params = mMscConfig.getInitParam(mAppid, mTimeout);
            Logging.d(TAG, "QTTSInit params = " + params);
            int ret = MSC.QTTSInit(params.getBytes());
            if (ret == 0) {
                Logging.d(TAG, "QTTSInit end ");
                mInitOk = true;
            } else {
                Logging.e(TAG, "QTTSInit error=" + ret);
                mInitOk = false;
            }
        }
    }

    private boolean qttsSessBegin(int mode) {
        boolean result = false;
        // The id of an ended session is not kept, so a failed begin ends nothing.
        mSessionId = null;
        if (!mInitOk) {
            qttsInit();
        }

        if (mInitOk) {
            // Config session parameters come first, then speed, volume and mode, joined by commas;
            // MODE_ASYN, for example, appends ",spd=medium,vol=medium,ssm=1".
            String params = mMscConfig.getSessionParam(mAppid, mTimeout)
                    + "," + getSpeedParams(DEF_SPEED) + "," + getVolumeParams(DEF_VOLUME) + "," + getModeParams(mode);
            Logging.d(TAG, "QTTSSessionBegin params=" + params);
            mSessionId = MSC.QTTSSessionBegin(params.getBytes(), mQttsQisrOut);
            result = true;
            // A non-zero error code counts as failure even when an id came back; the id is kept,
            // so speak's failure branch can end it.
            if (mSessionId == null || mQttsQisrOut.getQttsErrCode() != 0) {
                Logging.e(TAG, "QTTSSessionBegin Error =" + mQttsQisrOut.getQttsErrCode());
                result = false;
            } else {
                Logging.d(TAG, "QTTSSessionBegin end");
            }
        }
        return result;
    }

    private boolean qttsSessEnd() {
        int ret = 0;
        // With no session id no native call is made, and the method returns true.
        if (mSessionId != null) {
            Logging.d(TAG, "QTTSSessionEnd into");
            ret = MSC.QTTSSessionEnd(mSessionId, null);
            if (ret != 0)
                Logging.d(TAG, "QTTSSessionEnd Error Code = " + ret);
            else
                Logging.d(TAG, "QTTSSessionEnd end");
        }
        return ret == 0;
    }

    private boolean qttsTextPut(String text) {
        // Null or empty text fails without calling the native layer.
        if (text == null || text.length() == 0) {
            return false;
        }
        int ret = 0;
        try {
            byte[] buf = text.getBytes(DEF_CHARACTER_SET);
            ret = MSC.QTTSTextPut(mSessionId, buf);
            Logging.d(TAG, "QTTSTextPut Error Code = " + ret);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret == 0;
    }

    /**
     * 释放对象
     */
    public void destory() {
        // Finishes the engine only after a successful init; the flag is cleared first, so a second
        // call does nothing.
        if (mInitOk) {
            mInitOk = false;
            qttsFini();
        }
    }

    /**
     * 下行流量，合成后获取
     */
    public int getDownTrafficFlow() {
        int flow = 0;
        // A fresh 256-char buffer is handed in for the value on each call, and the nul padding
        // after the value is trimmed; an unparsable or failed read returns 0.
        char[] p_value = new char[256];
        mQttsQisrOut.setQttsParamValue(p_value);

        // Queries the counter on the current session id with a NUL-terminated key.
        int ret = MSC.QTTSGetParam(mSessionId,
                "downflow\0".getBytes(), mQttsQisrOut);
        if (ret == 0 && mQttsQisrOut.getQttsParamValue() != null) {
            try {
                flow = Integer.parseInt(new String(mQttsQisrOut.getQttsParamValue()).trim());
            } catch (Exception e) {
            }
        }

        return flow;
    }

    /**
     * 上行流量，合成后获取
     */
    public int getUpTrafficFlow() {
        // Works like getDownTrafficFlow but asks for the "upflow" key; a failed call or unparsable
        // text gives 0.
        int flow = 0;
        char[] p_value = new char[256];
        mQttsQisrOut.setQttsParamValue(p_value);

        int ret = MSC.QTTSGetParam(mSessionId,
                "upflow\0".getBytes(), mQttsQisrOut);
        if (ret == 0 && mQttsQisrOut.getQttsParamValue() != null) {
            try {
                flow = Integer.parseInt(new String(mQttsQisrOut.getQttsParamValue()).trim());
            } catch (Exception e) {
            }
        }

        return flow;
    }

    /**
     * 设置TTS初始化参数
     *
     * @param appid   应用ID
     * @param timeout 超时时间
     */
    public void initTts(String appid, int timeout) {
        // Only stores the values; they take effect at the next init and at each session begin, and
        // an engine that is already initialized is not re-initialized.
        this.mAppid = appid;
        this.mTimeout = timeout;
    }

    public void setMscConfig(final MscConfig config) {
        this.mMscConfig = config;
    }

    /**
     * 启动语音合成引擎
     *
     * @param text         待合成文本
     * @param msplistener  监听器
     * @param mode         请使用MODE_SYN 或者MODE_ASYN
     * @return 错误码，成功为0
     */
    public synchronized int speak(String text, ITtsMscListener msplistener,
                                  int mode) {
        int errorCode = 0;
        // The abort flag is cleared at the start, so a stop issued before speak has no effect on
        // this call.
        mAbortTTS = false;
        // 开始会话
        if (qttsSessBegin(mode) && !mAbortTTS) {
            // The abort flag is checked again after the text is sent, so a stop during that step
            // ends the session before any audio is pulled.
            if (!qttsTextPut(text) || mAbortTTS) {
                // 请求失败处理
                errorCode = mQttsQisrOut.getQttsErrCode();
                qttsSessEnd();
                return errorCode;
            }

            if (!qttsAudioGet(msplistener)) {
                // 请求失败处理
                errorCode = mQttsQisrOut.getQttsErrCode();
            }

            // 结束会话
            qttsSessEnd();
        } else {
            // 请求失败处理
            errorCode = mQttsQisrOut.getQttsErrCode();
            // Also reached when session begin failed; it ends the id that begin returned, if any.
            qttsSessEnd();
        }
        return errorCode;
    }

    public void stop() {
        Logging.e(TAG, "stop");
        // Only sets the flag; speak notices it between its steps and before handing the next chunk
        // to the listener.
        mAbortTTS = true;
    }
}
