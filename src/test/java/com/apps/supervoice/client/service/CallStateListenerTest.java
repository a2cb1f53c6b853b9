/*
 * Checks ReadService's reaction to phone call states. callState sets the state on the
 * TelephonyManager shadow and drains the main looper so registered listeners run. The tests then
 * check the spoken announcement, the ringer mode and the audio focus request. The service is only
 * created here; the tests rely on create alone to have registered its listener.
 */
package com.apps.supervoice.client.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.android.common.util.SettingsStore;
import com.apps.read.client.chat.HeardSpeech;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An incoming call is announced by ReadService's call-state listener. */
@RunWith(RobolectricTestRunner.class)
public class CallStateListenerTest {
  private static final String ANNOUNCEMENT = "来电话了,来电话了,来电话了,来电话了来电话了";
  private HeardSpeech heard;
  private ReadService service;

  @Before
  public void setUp() {
    heard = HeardSpeech.listen();
    SettingsStore.putBoolean("SWITCH_COMMING_CALL", true);
    // Only create runs; no startCommand is needed for the call-state tests.
    service = Robolectric.buildService(ReadService.class).create().get();
  }

  @After
  public void tearDown() {
    heard.stop();
  }

  private void callState(int state) {
    TelephonyManager tm = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
    shadowOf(tm).setCallState(state, "13800000003");
    // Listener callbacks are delivered through the main looper, so they run only on this idle.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void ringingIsSpokenAndSilencesTheRingerUntilIdle() throws Exception {
    AudioManager audio = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
    callState(TelephonyManager.CALL_STATE_RINGING);
    assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    // While ringing, audio focus is requested for the music stream, the stream the announcement is
    // spoken on.
    assertEquals(AudioManager.STREAM_MUSIC, shadowOf(audio).getLastAudioFocusRequest().streamType);
    assertEquals(ANNOUNCEMENT, heard.text(ANNOUNCEMENT, 10000));
    callState(TelephonyManager.CALL_STATE_IDLE);
    // Back at idle, the ringer mode saved before ringing is restored, here normal.
    assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    // a phone on vibrate goes back to vibrate
    audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    callState(TelephonyManager.CALL_STATE_RINGING);
    assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    callState(TelephonyManager.CALL_STATE_IDLE);
    // The restored mode is the one in force before the call, not a fixed normal.
    assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
  }

  @Test
  public void aServiceThatWasStoppedNoLongerAnswers() throws Exception {
    // it restarts itself on a stop; the new instance alone announces the call
    Robolectric.buildService(ReadService.class).create().startCommand(0, 1).destroy();
    callState(TelephonyManager.CALL_STATE_RINGING);
    assertEquals(ANNOUNCEMENT, heard.text(ANNOUNCEMENT, 10000));
    // Waiting two more seconds for a doubled announcement still yields one copy, so exactly one
    // listener spoke.
    assertEquals(ANNOUNCEMENT, heard.text(ANNOUNCEMENT + ANNOUNCEMENT, 2000));
  }

  @Test
  public void switchedOffCallIsSilent() throws Exception {
    SettingsStore.putBoolean("SWITCH_COMMING_CALL", false);
    callState(TelephonyManager.CALL_STATE_RINGING);
    assertEquals("", heard.text(null, 1500));
  }
}
