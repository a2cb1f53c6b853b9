/*
 * Checks speech output end to end by capturing every byte written to any AudioTrack and decoding
 * it back to text with StubPcm. The tests use TtsPlayer's queue and a direct SpeechSynthesizer
 * call. A Recorder listener logs callbacks and counts them down on latches, so each test can block
 * until speech begins, completes or is interrupted. The captured buffer is shared across the
 * AudioTrack callbacks and the test thread. Each test ends with stopAndClear on the shared
 * TtsPlayer, so queued speech does not leak into the next test.
 */
package com.iflytek.client.speech.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.IBinder;

import com.apps.read.client.chat.TtsPlayer;
import com.apps.read.client.info.TtsRequest;
import com.iflytek.business.speech.ITtsListener;
import com.iflytek.business.speech.tts.impl.StubPcm;
import com.iflytek.client.api.TTSContants;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

/** Speech output from TtsPlayer / SpeechSynthesizer down to the AudioTrack (app started by Robolectric). */
@RunWith(RobolectricTestRunner.class)
public class SpeechOutputTest {
    /**
     * Accumulates the PCM of every track, in write order, for the whole test; it is read back by
     * heard().
     */
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    private final ShadowAudioTrack.OnAudioDataWrittenListener sink = new ShadowAudioTrack.OnAudioDataWrittenListener() {
        @Override
        public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
            // Writes and the read in heard() lock the same buffer, so a decode never sees a
            // half-appended chunk.
            synchronized (audio) {
                audio.write(data, 0, data.length);
            }
        }
    };

    /** Records the callbacks and the Chinese role in force when each utterance begins. */
    static class Recorder implements ITtsListener {
        /**
         * Callbacks may arrive on other threads than the test, hence the synchronized list.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch begun = new CountDownLatch(1);
        /**
         * Counts down once per finished utterance; the constructor's argument is how many
         * completions a test waits for.
         */
        final CountDownLatch completed;
        final CountDownLatch interrupted = new CountDownLatch(1);

        Recorder(int expected) {
            completed = new CountDownLatch(expected);
        }

        public IBinder asBinder() {
            return null;
        }

        public void onPlayBeginCallBack() {
            // Reads the role from the synthesizer singleton at the moment playback starts. This
            // shows which voice the queued request's type actually selected.
            events.add("begin role " + SpeechSynthesizer.getInstance(null).mParam.getRoleCn());
            begun.countDown();
        }

        public void onPlayCompletedCallBack(int code) {
            events.add("completed " + code);
            completed.countDown();
        }

        public void onInterruptedCallback() {
            events.add("interrupted");
            interrupted.countDown();
        }

        public void onProgressCallBack(int pos) {
        }
    }

    @Before
    public void listen() {
        ShadowAudioTrack.addAudioDataListener(sink);
    }

    @After
    public void unlisten() {
        ShadowAudioTrack.removeAudioDataListener(sink);
        // Empties the shared player's queue so no unfinished request keeps speaking into the next
        // test's capture.
        TtsPlayer.getInstance().stopAndClear();
    }

    private String heard() {
        synchronized (audio) {
            byte[] pcm = audio.toByteArray();
            // Decodes the whole capture at once, so two utterances come back as one concatenated
            // string.
            return StubPcm.decode(pcm, pcm.length);
        }
    }

    private static TtsRequest request(String text, int type) {
        TtsRequest r = new TtsRequest();
        r.text = text;
        r.type = type;
        return r;
    }

    @Test
    public void ttsPlayerSpeaksQueuedRequestsInOrderWithTheirVoices() throws Exception {
        Recorder recorder = new Recorder(2);
        TtsPlayer.getInstance().enqueue(request("你好，小峰", TTSContants.TTS_TYPE_LOCAL_XIAOFENG), recorder);
        TtsPlayer.getInstance().enqueue(request("再见，小强", TTSContants.TTS_TYPE_LOCAL_XIAOQIANG), recorder);

        // Waits for both queued requests to complete; the latch was created with a count of 2.
        assertTrue(recorder.completed.await(10, TimeUnit.SECONDS));
        assertEquals("你好，小峰再见，小强", heard());
        List<String> begins = new ArrayList<String>(recorder.events);
        // Keeps only the two expected begin entries, in recorded order. The XIAOFENG request must
        // start with role 4, followed by the XIAOQIANG request with role 24.
        begins.retainAll(Arrays.asList("begin role 4", "begin role 24"));
        assertEquals("[begin role 4, begin role 24]", begins.toString());
    }

    @Test
    public void stopAndClearInterruptsSpeech() throws Exception {
        Recorder recorder = new Recorder(1);
        TtsPlayer.getInstance().enqueue(request("一段很长的话", TTSContants.TTS_TYPE_LOCAL_XIAOYAN), recorder);
        TtsPlayer.getInstance().enqueue(request("不会说出来", TTSContants.TTS_TYPE_LOCAL_XIAOYAN), recorder);
        // Stops only after the first utterance has begun, so the stop lands mid-speech.
        assertTrue(recorder.begun.await(10, TimeUnit.SECONDS));

        TtsPlayer.getInstance().stopAndClear();

        assertTrue(recorder.interrupted.await(10, TimeUnit.SECONDS));
        // Leaves half a second for any stray callback, such as the second request beginning. Then
        // the log must hold only the first begin (role 3 for XIAOYAN) and the interruption, with
        // no completion.
        Thread.sleep(500);
        assertEquals("[begin role 3, interrupted]", recorder.events.toString());
    }

    @Test
    public void onlineSpeakGoesThroughMsc() throws Exception {
        Recorder recorder = new Recorder(1);
        SpeechSynthesizer tts = SpeechSynthesizer.getInstance(RuntimeEnvironment.getApplication());
        // Selects the online parameters this test uses before speaking.
        tts.setMscParams("vixy", "vivi21");
        // The params array is read as key/value pairs; here it sets type to 1.
        tts.speak("在线合成", new String[] {"type", "1"}, recorder);

        assertTrue(recorder.completed.await(10, TimeUnit.SECONDS));
        assertEquals("在线合成", heard());
        // Other callbacks may precede it, so only the last event is checked: completion with code
        // 0.
        assertEquals("completed 0", recorder.events.get(recorder.events.size() - 1));
    }
}
