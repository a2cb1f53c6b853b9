// Stand-in for the native wake-word engine (JNI library in the real SDK). JniStart blocks until
// the audio appended so far (the stand-ins' PCM convention, see StubPcm) contains the keyword read
// from its keyword file, until JniEndData/JniStop, or until an error.
package com.iflytek.aitalk;

import com.iflytek.business.speech.tts.impl.StubPcm;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;

public class Ivw {
    /** JniStart result: the keyword was heard. */
    public static final int RESULT_WAKE = 1;
    /** JniStart result: stopped or data ended without the keyword. */
    public static final int RESULT_NONE = 0;
    /** JniStart result: the keyword file cannot be read. */
    public static final int ERROR_KEYWORD_FILE = 800032;

    private static final Object LOCK = new Object();
    private static ByteArrayOutputStream sAudio = new ByteArrayOutputStream();
    private static boolean sEnded;

    public static int JniCreate(String dataDir, FileDescriptor resFd, long[] offsets) {
        return 0;
    }

    public static int JniSetParam(int id, int value) {
        return 0;
    }

    /** Runs one detection on the calling thread; see RESULT_* and ERROR_*. */
    public static int JniStart(String keywordFile, String cmdFile) {
        String keyword;
        try {
            InputStream in = new FileInputStream(keywordFile);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            for (int n; (n = in.read(b)) > 0;) {
                buf.write(b, 0, n);
            }
            in.close();
            keyword = new String(buf.toByteArray(), "UTF-8").trim();
        } catch (Exception e) {
            return ERROR_KEYWORD_FILE;
        }
        synchronized (LOCK) {
            sAudio.reset();
            sEnded = false;
            while (true) {
                byte[] pcm = sAudio.toByteArray();
                if (keyword.length() > 0 && StubPcm.decode(pcm, pcm.length).contains(keyword)) {
                    return RESULT_WAKE;
                }
                if (sEnded) {
                    return RESULT_NONE;
                }
                try {
                    LOCK.wait();
                } catch (InterruptedException e) {
                    return RESULT_NONE;
                }
            }
        }
    }

    public static int JniAppendData(byte[] data, int size) {
        synchronized (LOCK) {
            sAudio.write(data, 0, size);
            LOCK.notifyAll();
        }
        return 0;
    }

    public static int JniEndData() {
        return JniStop();
    }

    public static int JniStop() {
        synchronized (LOCK) {
            sEnded = true;
            LOCK.notifyAll();
        }
        return 0;
    }

    public static int JniDestroy() {
        return JniStop();
    }
}
