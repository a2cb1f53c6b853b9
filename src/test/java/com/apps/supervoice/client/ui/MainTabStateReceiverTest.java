/*
 * Sends headset plug broadcasts to a running main screen and reads the speakerphone state after
 * each.
 */
package com.apps.supervoice.client.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Unplugging a headset while the main screen runs turns the loudspeaker back on. */
@RunWith(RobolectricTestRunner.class)
public class MainTabStateReceiverTest {
  @Test
  public void headsetUnplugRoutesSpeechToTheSpeaker() {
    MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    // The "state" extra 1 means plugged; the speaker must then be off.
    activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
    // The receiver runs on the main looper, so each broadcast is followed by an idle.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(audio.isSpeakerphoneOn());
    // State 0, unplugged, turns the speaker back on.
    activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(audio.isSpeakerphoneOn());
  }
}
