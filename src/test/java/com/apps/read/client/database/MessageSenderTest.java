/*
 * Robolectric tests that open the chat screen for person 0 and check how typed commands are
 * answered. Each test types a phrase, sends it, waits for new list rows, and then checks row text,
 * toasts or the next started intent. setUp starts local chat and geocoder servers and stores their
 * URLs in SettingsStore. tearDown deletes the person's history, clears queued speech and stops
 * both servers. Helpers type phrases, read rows from the end of the list, fake a GPS fix near
 * Shanghai and take the next started activity.
 */
package com.apps.read.client.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.net.Uri;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.common.util.SettingsStore;
import com.apps.read.client.chat.ChatRobotServer;
import com.apps.read.client.location.GeocoderServer;
import com.apps.read.client.messaging.TestContactsProvider;
import com.apps.read.client.messaging.TestSmsProvider;
import com.apps.supervoice.client.R;
import com.apps.supervoice.client.ui.ChatDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.apps.read.client.chat.TtsPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The local commands of the chat, typed into 晓燕's chat screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageSenderTest {
  private ChatRobotServer robot;
  private GeocoderServer geocoder;
  private ChatDetailActivity activity;
  private ListView list;

  @Before
  public void setUp() throws Exception {
    robot = ChatRobotServer.start();
    geocoder = GeocoderServer.start();
    SettingsStore.putString("CHAT_API_URL", robot.url);
    SettingsStore.putString("GEOCODER_API_URL", geocoder.url);
    // The extras select person id 0; setup() drives the activity through create, start and resume,
    // so the views exist before the tests use them.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
        .putExtra("PersonId", 0L).putExtra("PersonName", "晓燕").putExtra("PersonTTS", 0);
    activity = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
    list = (ListView) activity.findViewById(R.id.person_list);
  }

  @After
  public void tearDown() {
    // the chat database outlives the test's application: leave 晓燕's chat as it was
    MessageStore.getInstance().deleteHistoryByPerson(0L);
    // Stopping and clearing playback keeps speech queued by this test out of the next one.
    TtsPlayer.getInstance().stopAndClear();
    robot.stop();
    geocoder.stop();
  }

  private int count() {
    return list.getAdapter().getCount();
  }

  private String lastRow(int back) {
    // The main looper is drained first, so the adapter's newest rows are laid out as children.
    shadowOf(Looper.getMainLooper()).idle();
    // back counts from the end: 0 is the newest row and 1 the one before it, so with 10 rows, back
    // 1 reads position 8.
    int position = count() - 1 - back;
    // getChildAt takes an index among the visible children, so the first visible position is
    // subtracted; the row must be on screen.
    return ((TextView) list.getChildAt(position - list.getFirstVisiblePosition())
        .findViewById(R.id.tvContent)).getText().toString();
  }

  /** Types the phrase, sends it and waits until {@code rows} new rows are shown. */
  private void say(String phrase, int rows) throws InterruptedException {
    int before = count();
    ((EditText) activity.findViewById(R.id.editor)).setText(phrase);
    activity.findViewById(R.id.send_text).performClick();
    // Polls up to 200 times at 25 ms each, about 5 seconds, idling the looper each time so posted
    // replies get shown.
    for (int i = 0; i < 200 && count() < before + rows; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    // Fails when the wait ends with any other row count, whether too few or too many.
    assertEquals(before + rows, count());
  }

  private void locateNearShanghai() {
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(31.22);
    location.setLongitude(121.48);
    LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    // Only the last known GPS location is set; tests that rely on position call this before saying
    // their phrase.
    shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
  }

  private Intent nextStarted() {
    // Each call takes the next started intent off the application's queue, so two calls return two
    // different starts.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  @Test
  public void positionShowsTheGeocodedAddress() throws Exception {
    locateNearShanghai();
    // Two new rows are expected: the typed phrase, then the answer.
    say("现在位置", 2);
    assertEquals("现在位置", lastRow(1));
    assertEquals("上海市南京东路100号", lastRow(0));
  }

  @Test
  public void weatherAsksTheRobotAboutTheCity() throws Exception {
    locateNearShanghai();
    say("天气预报", 2);
    // The phrase row comes back with the city prefixed, and the robot's answer repeats that text.
    assertEquals("上海市天气预报", lastRow(1));
    assertEquals("我是晓燕，你刚才说的是：上海市天气预报", lastRow(0));
  }

  @Test
  public void latestSmsShowsTheNewestMessageWithItsSender() throws Exception {
    // Only the second sender's number maps to a contact name; the first sender has none.
    TestContactsProvider.install().add("13800000001", "张三");
    TestSmsProvider sms = TestSmsProvider.install();
    sms.receive("10086", "话费余额10元");
    sms.receive("13800000001", "晚上一起吃饭");
    // The answer row is expected to quote the later message, together with its sender's contact
    // name.
    say("最近短信", 2);
    assertEquals("最近短信\n来自 张三 的短信\n短信内容是，晚上一起吃饭", lastRow(0));
  }

  @Test
  public void mapSearchOpensAGeoSearch() throws Exception {
    // Only the phrase row appears at first; the answer row waits for the dialog.
    say("地图搜索", 1);
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Confirming with an empty field shows a toast and leaves the dialog open for a second try.
    dialog.findViewById(R.id.title_dialog_ok).performClick();
    assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
    ((EditText) dialog.findViewById(R.id.to)).setText("火车站");
    dialog.findViewById(R.id.title_dialog_ok).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("地图搜索火车站", lastRow(0));
    // The search term is URI-encoded into a geo query.
    assertEquals("geo:0,0?q=" + Uri.encode("火车站"), nextStarted().getData().toString());
  }

  @Test
  public void appSearchOpensTheMarketSearch() throws Exception {
    say("查询软件", 1);
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.to)).setText("输入法");
    dialog.findViewById(R.id.title_dialog_ok).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("查询软件输入法", lastRow(0));
    assertEquals("market://search?q=" + Uri.encode("输入法"), nextStarted().getData().toString());

    // without an app for market: links the search answer stays and nothing opens
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    say("查询软件", 1);
    dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.to)).setText("地图");
    dialog.findViewById(R.id.title_dialog_ok).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("查询软件地图", lastRow(0));
  }

  private void askRoute() throws InterruptedException {
    say("地图导航", 1);
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.from)).setText("西湖");
    ((EditText) dialog.findViewById(R.id.to)).setText("灵隐寺");
    dialog.findViewById(R.id.trip_input_by_car).performClick();
    dialog.findViewById(R.id.title_dialog_ok).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("地图导航，从西湖开车到灵隐寺", lastRow(0));
  }

  @Test
  public void routeOpensAnInstalledMapAppElseTheMarket() throws Exception {
    askRoute();
    // With no map package installed, the app shows a toast and opens a market search.
    assertEquals("你的手机还没有安装地图软件，请市场下载安装", ShadowToast.getTextOfLatestToast());
    assertEquals("market://search?q=百度地图", nextStarted().getData().toString());

    PackageInfo amap = new PackageInfo();
    amap.packageName = "com.autonavi.minimap";
    // Once this package is installed, the second attempt is expected to open a route URI that
    // carries the start and destination names.
    shadowOf(activity.getPackageManager()).installPackage(amap);
    askRoute();
    Intent route = nextStarted();
    String uri = route.getDataString();
    assertTrue(uri, uri.startsWith("androidamap://route?") && uri.contains("sname=西湖") && uri.contains("dname=灵隐寺"));
    // askRoute chose the by-car option, and the URI is expected to end with &t=2.
    assertTrue(uri, uri.endsWith("&t=2"));
  }

  @Test
  public void timeIsAnsweredLocallyWhenOffline() throws Exception {
    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network makes the device look offline, so the time has to be answered without
    // the robot.
    shadowOf(cm).setActiveNetworkInfo(null);
    say("现在时刻", 2);
    // Only hours and minutes are compared, taken after the answer has arrived.
    String now = new SimpleDateFormat("HH:mm").format(new Date());
    assertTrue(lastRow(0), lastRow(0).endsWith(now));
  }
}
