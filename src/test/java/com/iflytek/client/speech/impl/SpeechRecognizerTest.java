/*
 * Exercises SpeechRecognizer against scripted microphone audio fed through ShadowAudioRecord. The
 * audio drives local grammar recognition, the no-network fallback, the silence error, wake-word
 * sessions, cloud session parameters, text understanding and custom word upload. setUp creates the
 * recognizer, starts the cloud engine and loads the grammars. It then polls until the cloud engine
 * reports idle, because that engine starts on its own thread. Each test's Listener turns the final
 * callback of a session into one queue entry that the test takes with next().
 */
package com.iflytek.client.speech.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.iflytek.business.speech.IRecognitionListener;
import com.iflytek.business.speech.RecognizerResult;
import com.iflytek.client.speech.config.AitalkConfig;
import com.iflytek.client.speech.config.VaMscConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import test.speech.demo.SpeechApiTestTest;

@RunWith(RobolectricTestRunner.class)
public class SpeechRecognizerTest {

    /** Collects the final callback of a session: a result list or an error code. */
    static class Listener extends IRecognitionListener.Stub {
        /**
         * Holds a List for results, an Integer for error codes and a String for an uploaded
         * grammar id.
         */
        final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<Object>();

        Object next() throws InterruptedException {
            // Waits at most 15 seconds; a missing callback fails the test instead of hanging it.
            Object event = events.poll(15, TimeUnit.SECONDS);
            assertNotNull("no callback", event);
            return event;
        }

        RecognizerResult result() throws InterruptedException {
            Object event = next();
            assertTrue("expected results, got " + event, event instanceof List);
            // Only the first result of the list is examined.
            return (RecognizerResult) ((List) event).get(0);
        }

        public void onBeginningOfSpeech() {}
        public void onEndOfSpeech() {}
        public void onVolumeChanged(int v) {}
        public void onPartialResults(List results) {}
        public void onError(int error) { events.add(error); }
        public void onResults(List results) { events.add(results); }
        /**
         * A null result list means the search failed, and the error code is queued instead.
         */
        public void onSearchResults(List results, int error) { events.add(results != null ? results : error); }
        /**
         * With no grammar id, the error code is queued in its place.
         */
        public void onUploadCustomData(String grammarId, int error) { events.add(grammarId != null ? grammarId : error); }
    }

    private SpeechRecognizer reco;
    private final Listener listener = new Listener();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        reco = SpeechRecognizer.createInstance(context);
        reco.initMsc("YOUR_APP_ID", 10000);
        AitalkConfig.initGrammar(reco, context);
        // the cloud engine initializes on its own thread
        for (int i = 0; i < 100 && !reco.mMsc.isIdle(); i++) {
            SpeechApiTestTest.sleep(20);
        }
    }

    @After
    public void tearDown() {
        // Ends the recognizer and clears the fake microphone, so the next test starts with fresh
        // audio and a new instance.
        reco.destory();
        ShadowAudioRecord.clearSource();
    }

    /**
     * Carries the engine type in the extra the recognizer reads; a plain Intent without it is used
     * where the recognizer picks the engine itself.
     */
    private Intent engine(int type) {
        return new Intent().putExtra("engine_type", type);
    }

    /** Starts a wake session and speaks once its engine listens; audio before that is not heard. */
    private void wakeSession(String phrase, Listener sessionListener) {
        // Silence is queued first so the engine starts on empty input; the phrase is swapped in
        // only once it is listening.
        SpeechApiTestTest.speak("");
        reco.startRecognize(engine(256), sessionListener);
        // Waits up to two seconds for the wake engine to run, plus 200 ms more before the phrase
        // replaces the silence.
        for (int i = 0; i < 100 && !reco.mIvwEngine.isRuning(); i++) {
            SpeechApiTestTest.sleep(20);
        }
        SpeechApiTestTest.sleep(200);
        SpeechApiTestTest.speak(phrase);
    }

    @Test
    public void contactAddedToTheLexiconIsRecognizedLocally() throws Exception {
        // The name must be in the contact lexicon before recognition starts for the local grammar
        // to match it.
        AitalkConfig.updateContactLexicon(reco, new String[] { "李四", "王五" });
        SpeechApiTestTest.speak("王五");
        reco.startRecognize(engine(1), listener);

        RecognizerResult result = listener.result();
        assertEquals("contacts", result.mFocus);
        assertEquals("王五", result.mContent);
        assertTrue(result.mXmlDoc.contains("<name>王五</name>"));
    }

    @Test
    public void withoutNetworkTheLocalEngineAnswers() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, recognition without an engine type must be answered by the local
        // engine, engine type 1.
        shadowOf(cm).setActiveNetworkInfo(null);
        AitalkConfig.updateAppLexicon(reco, new String[] { "相机", "日历" });
        SpeechApiTestTest.speak("日历");
        reco.startRecognize(new Intent(), listener);

        RecognizerResult result = listener.result();
        assertEquals("app", result.mFocus);
        assertEquals(1, result.mEngineType);
        assertTrue(result.mXmlDoc.contains("<operation>launch</operation>"));
    }

    @Test
    public void silenceGivesNoMatch() throws Exception {
        SpeechApiTestTest.speak("");
        reco.startRecognize(new Intent(), listener);

        // Only zero bytes reach the engine, and the session ends with error 800003 rather than a
        // result.
        assertEquals(800003, listener.next());
    }

    @Test
    public void wakeWordWakes() throws Exception {
        wakeSession("你好助手", listener);

        assertEquals("wake", listener.result().mFocus);
    }

    @Test
    public void stoppedWakeSessionEndsWithNoMatchAndANewOneRuns() throws Exception {
        wakeSession("打开相机", listener);
        // The spoken phrase is not the wake word, so the session is still open after a second.
        // Stopping it must then produce 800003.
        SpeechApiTestTest.sleep(1000);
        reco.stopRecognize(listener);
        assertEquals(800003, listener.next());

        Listener second = new Listener();
        // A new listener proves the recognizer can start a second wake session after the first was
        // stopped.
        wakeSession("你好助手", second);
        assertEquals("wake", second.result().mFocus);
    }

    @Test
    public void cloudSessionSendsLatitudeAndLongitudeUnderTheirOwnKeys() {
        VaMscConfig.getInstance().setVaLatitude("31.22");
        VaMscConfig.getInstance().setVaLongtitude("121.48");
        // The session parameters are built here with an empty first argument and a rate of 16000.
        String params = VaMscConfig.getInstance().getSessionParam("", 16000);
        // The config is a shared singleton; clearing both values keeps them out of later tests'
        // sessions.
        VaMscConfig.getInstance().setVaLatitude(null);
        VaMscConfig.getInstance().setVaLongtitude(null);
        // Passes the parameter string as the failure message, so a mismatch shows what was sent.
        assertTrue(params, params.contains(",valat=31.22") && params.contains(",valong=121.48"));
    }

    @Test
    public void textUnderstandingReturnsTheResult() throws Exception {
        reco.mspSearchText("weather", "明天天气怎么样", listener);

        Object results = listener.next();
        RecognizerResult result = (RecognizerResult) ((List) results).get(0);
        assertEquals("明天天气怎么样", result.mContent);
        assertEquals("weather", result.mFocus);
    }

    @Test
    public void uploadedWordsGetAGrammarId() throws Exception {
        reco.uploadCustomData(new String[] { "张三", "李四" }, "zh_cn", null, listener);

        // A String here means a grammar id; an Integer would be the error code from
        // onUploadCustomData.
        Object grammarId = listener.next();
        assertTrue("grammar id, got " + grammarId, grammarId instanceof String);
    }
}
