/*
 * Checks the spoken clock through ReadService's TIME_TICK receiver. Each test moves local time by
 * swapping the default time zone, broadcasts one tick and drains the main looper, then compares
 * what HeardSpeech captured. The started service and the SWITCH_CLOCK setting must be in place
 * before the tick, and the saved zone is restored after each test.
 */
package com.apps.read.client.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.common.util.SettingsStore;
import com.apps.read.client.chat.HeardSpeech;
import com.apps.read.client.chat.TtsPlayer;
import com.apps.read.client.info.TtsRequest;
import com.apps.supervoice.client.service.ReadService;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The clock announcement, through ReadService's TIME_TICK receiver. */
@RunWith(RobolectricTestRunner.class)
public class TimeTickerReceiverTest {
  /**
   * Captured at construction so tearDown can undo the zones that clockAt installs.
   */
  private final TimeZone zone = TimeZone.getDefault();
  private HeardSpeech heard;

  @Before
  public void setUp() {
    heard = HeardSpeech.listen();
    SettingsStore.putBoolean("SWITCH_CLOCK", true);
    // create and startCommand run before any tick, so the service's receiver is already registered
    // when a test broadcasts.
    Robolectric.buildService(ReadService.class).create().startCommand(0, 1);
  }

  @After
  public void tearDown() {
    heard.stop();
    TimeZone.setDefault(zone);
  }

  /** Moves the local clock to hh:mm:01 today through the default time zone. */
  private static void clockAt(int hour, int minute) {
    long day = 24L * 3600 * 1000;
    // Milliseconds since midnight plus one second. For 9:30 that is (9*60+30)*60000+1000 =
    // 34,201,000.
    long target = (hour * 60L + minute) * 60 * 1000 + 1000;
    // The offset is (target - now) mod one day, forced into [0, day) because Java's % keeps the
    // sign. Example: if now mod day is 50,000,000, then -15,799,000 becomes 70,601,000, and
    // 50,000,000 + 70,601,000 wraps to 34,201,000. The result is below one day, so it fits the int
    // cast.
    TimeZone.setDefault(new SimpleTimeZone((int) (((target - System.currentTimeMillis()) % day + day) % day), "test"));
  }

  private static void tick() {
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
    // The receiver runs on the main looper, so idling is what delivers the tick.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void speak(String text) {
    TtsRequest request = new TtsRequest();
    request.text = text;
    TtsPlayer.getInstance().enqueue(request, null);
  }

  @Test
  public void halfHourIsSpoken() throws Exception {
    clockAt(9, 30);
    tick();
    assertEquals("现在时刻，9点半", heard.text("现在时刻，9点半", 10000));
  }

  @Test
  public void otherMinutesSpeakNothingAndDoNotStallTheQueue() throws Exception {
    speak("第一句");
    clockAt(9, 31);
    tick();
    speak("第二句");
    // The 9:31 tick must add nothing between the two queued phrases, and the second phrase must
    // still be played after it.
    assertEquals("第一句第二句", heard.text("第一句第二句", 10000));
  }

  @Test
  public void switchedOffClockIsSilent() throws Exception {
    SettingsStore.putBoolean("SWITCH_CLOCK", false);
    clockAt(9, 0);
    tick();
    assertEquals("", heard.text(null, 1500));
  }
}
