// Helper shared by the speech-engine stand-ins (not a stand-in itself): the PCM convention of the
// stand-ins. Synthesized PCM (16 kHz, 16-bit mono, little-endian) is 200 ms of silence, then the
// text's UTF-8 bytes one per sample (sample = 2048 + 64 * unsigned byte), then 200 ms of silence.
package com.iflytek.business.speech.tts.impl;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public final class StubPcm {
    public static final int SAMPLE_RATE = 16000;
    private static final int SILENCE_SAMPLES = SAMPLE_RATE / 5;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private StubPcm() {
    }

    /** PCM for the text, per the convention. */
    public static byte[] encode(String text) {
        byte[] utf8 = text.getBytes(UTF8);
        byte[] pcm = new byte[(2 * SILENCE_SAMPLES + utf8.length) * 2];
        int pos = SILENCE_SAMPLES * 2;
        for (byte b : utf8) {
            int sample = 2048 + 64 * (b & 0xff);
            pcm[pos++] = (byte) sample;
            pcm[pos++] = (byte) (sample >> 8);
        }
        return pcm;
    }

    /**
     * The text carried by PCM made by encode; "" when there is none or when any non-silent sample
     * does not follow the convention (any other audio is no speech).
     */
    public static String decode(byte[] pcm, int len) {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < len; i += 2) {
            int sample = (pcm[i] & 0xff) | (pcm[i + 1] << 8);
            if (sample == 0) {
                continue;
            }
            int v = sample - 2048;
            if (v < 0 || v % 64 != 0 || v / 64 > 255) {
                return "";
            }
            text.write(v / 64);
        }
        return new String(text.toByteArray(), UTF8);
    }
}
