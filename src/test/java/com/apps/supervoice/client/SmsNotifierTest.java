/*
 * Checks that an SMS arriving through TestSmsProvider is read aloud once, with the number replaced
 * by the contact name. setUp turns on SWITCH_IN_SMS, adds the contact and installs the SMS
 * provider before listening. Each delivery drains the main looper, where the observer's callback
 * runs.
 */
package com.apps.supervoice.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.android.common.util.SettingsStore;
import com.apps.read.client.chat.HeardSpeech;
import com.apps.read.client.messaging.TestContactsProvider;
import com.apps.read.client.messaging.TestSmsProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new SMS is read aloud with the sender's contact name. */
@RunWith(RobolectricTestRunner.class)
public class SmsNotifierTest {
  private HeardSpeech heard;
  private TestSmsProvider sms;

  @Before
  public void setUp() throws Exception {
    SettingsStore.putBoolean("SWITCH_IN_SMS", true);
    // Registering this number lets the spoken text show the contact's name instead of the digits.
    TestContactsProvider.install().add("13800000002", "李四");
    sms = TestSmsProvider.install();
    heard = HeardSpeech.listen();
  }

  @After
  public void tearDown() {
    heard.stop();
  }

  private void receive(String number, String body) {
    sms.receive(number, body);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void newSmsIsSpokenOnceWithTheSenderName() throws Exception {
    receive("13800000002", "明天见");
    // a later change of the same message (e.g. marked read) is not spoken again
    ManagerApplaction.getInstance().getContentResolver().notifyChange(Uri.parse("content://sms/1"), null);
    shadowOf(Looper.getMainLooper()).idle();
    String expected = "来自 李四 的短信\n他说，明天见";
    assertEquals(expected, heard.text(expected, 10000));
    // After another second the heard text is unchanged, so the repeated change added no speech.
    assertEquals(expected, heard.text(null, 1000));
  }

  @Test
  public void switchedOffSmsIsSilent() throws Exception {
    SettingsStore.putBoolean("SWITCH_IN_SMS", false);
    receive("10086", "余额不足");
    assertEquals("", heard.text(null, 1500));
  }
}
