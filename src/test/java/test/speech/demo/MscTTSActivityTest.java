/*
 * Tests the MscTTSActivity demo screen through its views. A voice list and local/online buttons
 * choose the engine and voice, and tapping a list item speaks the text field. Audio written to any
 * AudioTrack is collected in played and decoded with StubPcm. The 20 ms delay on each write gives
 * speech a duration, so a stop can arrive mid-utterance. heard() polls the capture until it
 * matches, and waitSilent() waits for the service to go quiet and clears the capture, so each
 * phrase is checked on its own.
 */
package test.speech.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.widget.ListView;

import com.apps.supervoice.client.R;
import com.iflytek.business.speech.tts.impl.StubPcm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MscTTSActivityTest {

    /** Everything written to the speaker; each write takes a little time, as on a device. */
    private final ByteArrayOutputStream played = new ByteArrayOutputStream();
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker =
            new ShadowAudioTrack.OnAudioDataWrittenListener() {
                @Override
                public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
                    synchronized (played) {
                        played.write(data, 0, data.length);
                    }
                    // Without this delay the whole utterance would be written at once, and the
                    // stop test could not catch it while speaking.
                    SpeechApiTestTest.sleep(20);
                }
            };
    private MscTTSActivity activity;
    private ListView voices;

    @Before
    public void setUp() {
        ShadowAudioTrack.addAudioDataListener(speaker);
        // setup() drives the activity through creation and resume, so its views and TTS service
        // are ready.
        activity = Robolectric.buildActivity(MscTTSActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MscTTSActivity.class)).setup().get();
        voices = (ListView) activity.findViewById(R.id.speech_demo_tts_voices);
    }

    @After
    public void tearDown() {
        // Stops any speech still running so it does not write into a later test's capture.
        activity.ttsService.stopSpeak(null);
        ShadowAudioTrack.removeAudioDataListener(speaker);
    }

    /**
     * Polls for up to ten seconds and returns the last decode, so a failure message shows what was
     * actually heard.
     */
    private String heard(String expected) {
        long end = System.currentTimeMillis() + 10000;
        String text = "";
        while (!text.equals(expected) && System.currentTimeMillis() < end) {
            SpeechApiTestTest.sleep(20);
            synchronized (played) {
                text = StubPcm.decode(played.toByteArray(), played.size());
            }
        }
        return text;
    }

    private void waitSilent() {
        long end = System.currentTimeMillis() + 10000;
        while (activity.ttsService.isSpeaking(null) && System.currentTimeMillis() < end) {
            SpeechApiTestTest.sleep(20);
        }
        // Waits 100 ms past the end of speaking for trailing writes, then empties the capture for
        // the next phrase.
        SpeechApiTestTest.sleep(100);
        synchronized (played) {
            played.reset();
        }
    }

    @Test
    public void tappingAVoiceSpeaksTheTextLocallyAndOnline() {
        // The local voice list holds 15 entries.
        assertEquals(15, voices.getAdapter().getCount());
        activity.inputText.setText("今天下午三点开会");
        shadowOf(voices).performItemClick(1);
        assertEquals("今天下午三点开会", heard("今天下午三点开会"));
        waitSilent();

        // Each click on the online button switches the online engine: the first shows intp65 with
        // 4 voices, the second vivi21 with 11.
        activity.findViewById(R.id.speech_demo_tts_online).performClick();
        assertEquals("网络TTS音效测试-intp65引擎", activity.titleView.getText().toString());
        assertEquals(4, voices.getAdapter().getCount());
        activity.findViewById(R.id.speech_demo_tts_online).performClick();
        assertEquals("网络TTS音效测试-vivi21引擎", activity.titleView.getText().toString());
        assertEquals(11, voices.getAdapter().getCount());

        activity.inputText.setText("在线合成");
        // Item 0 of the vivi21 list speaks the text through the online engine.
        shadowOf(voices).performItemClick(0);
        assertEquals("在线合成", heard("在线合成"));
        waitSilent();

        activity.findViewById(R.id.speech_demo_tts_local).performClick();
        assertEquals(15, voices.getAdapter().getCount());
    }

    @Test
    public void catherineOnlineSpeaksWithTheEnglishParameters() {
        activity.findViewById(R.id.speech_demo_tts_online).performClick();
        activity.inputText.setText("Hello");
        // One click leaves the intp65 list showing, and item 2 there is the voice whose session
        // parameters are checked below.
        shadowOf(voices).performItemClick(2);
        assertEquals("Hello", heard("Hello"));

        String session = null;
        // Keeps the last logged session-begin line, which belongs to the Hello utterance.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("QTTSSessionBegin params=")) {
                session = item.msg;
            }
        }
        assertTrue(session, session.contains("ent=intp65_en,aue=speex,auf=audio/L16;rate=16000,vcn=catherine"));
    }

    @Test
    public void stopEndsSpeechAndEmptyTextSaysNothing() {
        StringBuilder longText = new StringBuilder();
        // 20000 characters are far more than can be played in the 300 ms before the check.
        for (int i = 0; i < 20000; i++) {
            longText.append('长');
        }
        activity.inputText.setText(longText);
        shadowOf(voices).performItemClick(0);
        SpeechApiTestTest.sleep(300);
        assertTrue(activity.ttsService.isSpeaking(null));

        activity.findViewById(R.id.speech_demo_tts_stop).performClick();
        assertFalse(activity.ttsService.isSpeaking(null));
        SpeechApiTestTest.sleep(200);
        // Only part of the text's PCM may have been written, proving playback stopped early.
        assertTrue(played.size() < StubPcm.encode(longText.toString()).length);
        waitSilent();

        activity.inputText.setText("");
        shadowOf(voices).performItemClick(0);
        SpeechApiTestTest.sleep(300);
        // Empty text must not start speaking and must write nothing to the speaker.
        assertFalse(activity.ttsService.isSpeaking(null));
        assertEquals(0, played.size());
    }
}
