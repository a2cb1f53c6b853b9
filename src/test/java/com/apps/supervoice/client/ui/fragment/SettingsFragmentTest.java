/*
 * Robolectric tests for the settings page of the main screen: its three switches, the voice
 * chooser and the shortcut chooser, checked down to the audio they cause. Every AudioTrack write
 * is captured through a ShadowAudioTrack listener into one byte buffer, which heard decodes back
 * to text with StubPcm while it waits, so a test can assert what the app spoke. Choosers are
 * opened for a result, driven by clicking a list row, and their result handed back to the main
 * screen. setUp resets the three switch keys to true and registers the listener; tearDown removes
 * it and stops the player.
 */
package com.apps.supervoice.client.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.common.util.SettingsStore;
import com.apps.read.client.chat.ChatRobotServer;
import com.apps.read.client.chat.TtsPlayer;
import com.apps.read.client.location.GeocoderServer;
import com.apps.read.client.messaging.TestContactsProvider;
import com.apps.read.client.messaging.TestSmsProvider;
import com.apps.read.client.view.CheckSwitchButton;
import com.apps.supervoice.client.R;
import com.apps.supervoice.client.service.ReadService;
import com.apps.supervoice.client.ui.LanguageChoseActivity;
import com.apps.supervoice.client.ui.MainTabActivity;
import com.apps.supervoice.client.ui.ShortcutActionActivity;
import com.apps.supervoice.client.ui.ShortcutChoseActivity;
import com.iflytek.business.speech.tts.impl.StubPcm;
import com.iflytek.client.speech.impl.SpeechSynthesizer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

/** The 小功能 page of the main screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
  /**
   * All audio written since setUp; the listener and heard both synchronize on it before touching
   * it.
   */
  private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
  private final ShadowAudioTrack.OnAudioDataWrittenListener sink =
      new ShadowAudioTrack.OnAudioDataWrittenListener() {
        @Override
        public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
          synchronized (audio) {
            audio.write(data, 0, data.length);
          }
        }
      };
  private MainTabActivity main;
  private View page;

  @Before
  public void setUp() {
    // the switches start from their defaults, whatever an earlier test stored
    for (String key : new String[] {"SWITCH_COMMING_CALL", "SWITCH_IN_SMS", "SWITCH_CLOCK"}) {
      SettingsStore.putBoolean(key, true);
    }
    // Registered before the main screen starts so no write is missed.
    ShadowAudioTrack.addAudioDataListener(sink);
    main = Robolectric.buildActivity(MainTabActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    page = main.findViewById(R.id.main_viewPager);
  }

  @After
  public void tearDown() {
    ShadowAudioTrack.removeAudioDataListener(sink);
    // The player is a singleton, so it is stopped here rather than left running into the next
    // test.
    TtsPlayer.getInstance().stopAndClear();
  }

  /** Taps a switch and lets its thumb slide to the other end, where the new state is set. */
  private void tap(int box) {
    page.findViewById(box).performClick();
    // One second of simulated time lets the thumb animation finish; plain idle would not advance
    // the clock its delayed steps wait on.
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
  }

  /** Waits until the spoken text contains {@code expected}, then returns all that was spoken. */
  private String heard(String expected) throws InterruptedException {
    // Polls up to 200 times, 25 ms apart, about five seconds, decoding the whole buffer each time;
    // on timeout it returns whatever was heard, so the caller's assertion shows it.
    String text = "";
    for (int i = 0; i < 200 && !text.contains(expected); i++) {
      // Idling first lets main-thread steps of the speech pipeline run between checks.
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
      synchronized (audio) {
        text = StubPcm.decode(audio.toByteArray(), audio.size());
      }
    }
    return text;
  }

  /** Clicks a row of the page, taps list row {@code row} of the screen it opens and hands the result back. */
  private void choose(int rowView, Class<? extends Activity> screen, int listView, int row) {
    page.findViewById(rowView).performClick();
    // The page starts its choosers for a result, so the request is taken from the main screen's
    // for-result queue.
    Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
    assertEquals(screen.getName(), started.getComponent().getClassName());
    Activity chooser = Robolectric.buildActivity(screen, started).setup().get();
    ListView list = (ListView) chooser.findViewById(listView);
    list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    // The row click alone must finish the chooser before its result is read.
    assertTrue(chooser.isFinishing());
    shadowOf(main).receiveResult(started, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
  }

  /**
   * Reads the synthesizer singleton's private mParam field by reflection and calls getRoleCn on
   * it, to see which voice role is set.
   */
  private static int roleCn() throws Exception {
    Field param = SpeechSynthesizer.class.getDeclaredField("mParam");
    param.setAccessible(true);
    Object tts = param.get(SpeechSynthesizer.getInstance(null));
    return (Integer) tts.getClass().getMethod("getRoleCn").invoke(tts);
  }

  @Test
  public void switchesAreSavedAndSilenceTheirAnnouncements() throws Exception {
    // A contact entry for the sender lets the message announcement name the sender.
    TestContactsProvider.install().add("13800000001", "张三");
    TestSmsProvider sms = TestSmsProvider.install();
    // The service is started so incoming messages and call states reach it.
    ReadService service = Robolectric.buildService(ReadService.class).create().startCommand(0, 1).get();
    TelephonyManager phone = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
    int[] boxes = {R.id.callCheckbox, R.id.smsCheckbox, R.id.clockCheckbox};
    String[] keys = {"SWITCH_COMMING_CALL", "SWITCH_IN_SMS", "SWITCH_CLOCK"};
    // Each tap flips a switch from the true set in setUp to false under its key.
    for (int i = 0; i < 3; i++) {
      tap(boxes[i]);
      assertFalse(SettingsStore.getBoolean(keys[i], true));
    }
    // With all three off, a message and a ring must produce no speech; the exact match below
    // checks the whole buffer, so any sound now would break it.
    sms.receive("13800000001", "不该读出来");
    shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
    shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
    shadowOf(Looper.getMainLooper()).idle();
    // Tapping again turns each switch back on.
    for (int i = 0; i < 3; i++) {
      tap(boxes[i]);
      assertTrue(SettingsStore.getBoolean(keys[i], false));
    }
    sms.receive("13800000001", "晚上一起吃饭");
    assertEquals("来自 张三 的短信\n他说，晚上一起吃饭", heard("吃饭"));
    shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
    // The ring is announced several times; only the end of the buffer is compared.
    assertTrue(heard("来电话了").endsWith("来电话了,来电话了,来电话了,来电话了来电话了"));
  }

  @Test
  public void switchCheckedInItsLayoutStartsChecked() {
    // Built from an attribute set carrying android:checked, without a layout file.
    CheckSwitchButton box = new CheckSwitchButton(main,
        Robolectric.buildAttributeSet().addAttribute(android.R.attr.checked, "true").build());
    assertTrue(box.isChecked());
  }

  @Test
  public void chosenVoiceIsStoredShownAndUsedForTheNextSms() throws Exception {
    // Row 4 of the voice list is chosen for messages; the stored value equals the row index and
    // the page label shows the choice.
    choose(R.id.smsView, LanguageChoseActivity.class, R.id.person_list, 4);
    assertEquals(4, SettingsStore.getInt("LANGUAGE_SMS_TYPE", -1));
    String label = ((TextView) page.findViewById(R.id.smsTypeView)).getText().toString();
    assertTrue(label, label.startsWith("四川话") && label.contains("5，晓蓉"));

    // A new SMS from a number with no contact entry is read in the chosen voice, and the
    // synthesizer's role is checked as well.
    TestSmsProvider.install().receive("10086", "话费余额10元");
    assertTrue(heard("10元").endsWith("话费余额10元"));
    assertEquals(14, roleCn());

    // the first entry is 晓燕's own voice
    choose(R.id.callView, LanguageChoseActivity.class, R.id.person_list, 0);
    assertEquals(0, SettingsStore.getInt("LANGUAGE_CALL_TYPE", -1));
  }

  @Test
  public void weatherShortcutIsInstalledAndItsDialogSpeaksTheWeather() throws Exception {
    // Both servers are stopped in finally, so a failed assertion does not leave them running.
    ChatRobotServer robot = ChatRobotServer.start();
    GeocoderServer geocoder = GeocoderServer.start();
    try {
      // Their URLs replace the app's endpoints in settings, so the chat and geocoder requests go
      // to them.
      SettingsStore.putString("CHAT_API_URL", robot.url);
      SettingsStore.putString("GEOCODER_API_URL", geocoder.url);
      // A last known GPS fix is set so a location is available at once.
      Location location = new Location(LocationManager.GPS_PROVIDER);
      location.setLatitude(31.22);
      location.setLongitude(121.48);
      shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
          .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

      // Row 2 installs the weather shortcut through a launcher broadcast; get(0) expects it to be
      // the first broadcast sent.
      choose(R.id.shortcutView, ShortcutChoseActivity.class, R.id.listview_chat, 2);
      assertEquals("已添加到桌面", ShadowToast.getTextOfLatestToast());
      Intent install = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
      assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
      assertEquals("天气预报", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

      // The shortcut's own intent starts the dialog screen, as a launcher tap would.
      Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
      ShortcutActionActivity dialog =
          Robolectric.buildActivity(ShortcutActionActivity.class, shortcut).setup().get();
      String spoken = heard("上海市天气预报");
      // The spoken text is the shortcut name followed by the reply, while the dialog shows the
      // reply alone.
      assertEquals("天气预报我是，你刚才说的是：上海市天气预报", spoken);
      assertEquals("我是，你刚才说的是：上海市天气预报",
          ((TextView) dialog.findViewById(R.id.shortcut_content_tv)).getText().toString());
      // The dialog closes itself after speaking; the same five-second poll waits for that.
      for (int i = 0; i < 200 && !dialog.isFinishing(); i++) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(25);
      }
      assertTrue(dialog.isFinishing());
    } finally {
      robot.stop();
      geocoder.stop();
    }
  }
}
