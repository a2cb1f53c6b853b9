// Stand-in for the native voice-activity detector: a plain energy threshold over 16 kHz 16-bit
// mono PCM. status: 5 start point, 8 end point (endPoint ms of silence after speech),
// 10 no data (beginPoint ms without speech), 0 otherwise.
package com.iflytek.business.vad;

public class VadCheck {
    private static final int THRESHOLD = 1000;
    private static int sBeginPoint = 3000;
    private static int sEndPoint = 700;
    private static boolean sSpeech;
    private static int sSilentMs;

    public static boolean initialize() {
        reset();
        return true;
    }

    public static void uninitialize() {
        reset();
    }

    public static void reset() {
        sSpeech = false;
        sSilentMs = 0;
    }

    public static void setBeginPointParam(int ms) {
        sBeginPoint = ms;
    }

    public static void setEndPointParam(int ms) {
        sEndPoint = ms;
    }

    public static void checkVAD(byte[] data, int len, VadData out) {
        long sum = 0;
        int samples = len / 2;
        for (int i = 0; i + 1 < len; i += 2) {
            sum += Math.abs((short) ((data[i] & 0xff) | (data[i + 1] << 8)));
        }
        int mean = samples == 0 ? 0 : (int) (sum / samples);
        out.volumeLevel = Math.min(30, mean / 512);
        out.status = 0;
        if (mean >= THRESHOLD) {
            if (!sSpeech) {
                out.status = 5;
            }
            sSpeech = true;
            sSilentMs = 0;
            return;
        }
        sSilentMs += samples / 16;
        if (sSpeech && sSilentMs >= sEndPoint) {
            out.status = 8;
        } else if (!sSpeech && sSilentMs >= sBeginPoint) {
            out.status = 10;
        }
    }
}
