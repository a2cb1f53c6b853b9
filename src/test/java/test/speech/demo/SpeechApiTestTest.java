/*
 * Supplies the shared microphone and timing helpers used by the recognizer tests, and tests the
 * SpeechApiTest demo screen. speak() installs a fake AudioRecord source that plays a phrase's PCM
 * and then endless silence. waitFor() pumps the main looper until a view shows the expected text.
 * The test recognizes one phrase, confirms the result dialog to listen again, and expects the
 * silence error.
 */
package test.speech.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.apps.supervoice.client.R;
import com.iflytek.business.speech.tts.impl.StubPcm;
import com.iflytek.client.speech.impl.SpeechRecognizer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class SpeechApiTestTest {

    /** Feeds the microphone: the phrase's PCM, then silence, 100 ms per read at 10x speed. */
    public static void speak(String phrase) {
        final byte[] pcm = StubPcm.encode(phrase);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int pos;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Each read sleeps 10 ms so the recognizer receives audio at a paced rate instead
                // of all at once.
                sleep(10);
                // Zeroing the whole buffer first means anything past the phrase is silence.
                java.util.Arrays.fill(data, offset, offset + size, (byte) 0);
                // Clamps the copy to what is left of the phrase; once pos reaches the end, n is 0
                // and only silence is returned.
                int n = Math.max(0, Math.min(size, pcm.length - pos));
                System.arraycopy(pcm, pos, data, offset, n);
                pos += n;
                // Always reports a full read, so the recorder never sees an end of input.
                return size;
            }
        });
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void waitFor(TextView view, String prefix) {
        long end = System.currentTimeMillis() + 15000;
        while (!view.getText().toString().startsWith(prefix) && System.currentTimeMillis() < end) {
            // UI updates are posted to the main looper, so it is drained on every pass. The loop
            // gives up after 15 seconds and leaves the assertion to fail.
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    @After
    public void tearDown() {
        // The recognizer is a shared singleton; destroying it and clearing the source keeps this
        // session out of other tests.
        SpeechRecognizer.getInstance().destory();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void startRecognizesTheSpokenPhraseAndShowsIt() {
        speak("明天天气怎么样");
        SpeechApiTest activity = Robolectric.buildActivity(SpeechApiTest.class,
                new Intent(RuntimeEnvironment.getApplication(), SpeechApiTest.class)).setup().get();

        activity.startButton.performClick();
        TextView result = (TextView) activity.findViewById(R.id.speech_demo_reco_result);
        waitFor(result, "明天");

        assertEquals("明天天气怎么样", result.getText().toString());
        // The button is enabled again once a result has been shown.
        assertTrue(activity.startButton.isEnabled());

        // Confirm in the result dialog listens again; the microphone now hears only silence.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Listening has restarted, so the start button stays disabled.
        assertFalse(activity.startButton.isEnabled());
        TextView status = (TextView) activity.findViewById(R.id.speech_demo_reco_status);
        waitFor(status, "识别错误");
        // The microphone now gives only silence, so the second session reports error 800003.
        assertEquals("识别错误：800003", status.getText().toString());
    }
}
