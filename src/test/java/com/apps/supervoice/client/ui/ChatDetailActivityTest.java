/*
 * Drives the chat screen against a local ChatRobotServer whose URL is stored in CHAT_API_URL
 * before the Activity is built. Replies come back off the main thread, so waitFor alternates
 * draining the main looper with short sleeps until a condition holds. Spoken output is read from
 * the ReadTTSHelper log tag, which accumulates across a test, so tests clear it before checking a
 * new reading. Row helpers translate adapter positions into visible children, and menu picks an
 * entry of a message's long-press dialog by its label.
 */
package com.apps.supervoice.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.common.util.SettingsStore;
import com.apps.read.client.chat.ChatRobotServer;
import com.apps.supervoice.client.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatDetailActivityTest {
  private ChatRobotServer robot;
  /**
   * Kept as well as the Activity so a test can drive pause, stop and destroy itself.
   */
  private org.robolectric.android.controller.ActivityController<ChatDetailActivity> controller;
  private ChatDetailActivity activity;
  private ListView list;

  @Before
  public void setUp() throws Exception {
    robot = ChatRobotServer.start();
    SettingsStore.putString("CHAT_API_URL", robot.url);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
        .putExtra("PersonId", 0L).putExtra("PersonName", "晓燕").putExtra("PersonTTS", 0);
    controller = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup();
    activity = controller.get();
    list = (ListView) activity.findViewById(R.id.person_list);
  }

  @After
  public void tearDown() {
    // the chat database outlives the test's application: leave 晓燕's chat as it was
    com.apps.read.client.database.MessageStore.getInstance().deleteHistoryByPerson(0L);
    robot.stop();
  }

  static void waitFor(BooleanSupplier done) throws InterruptedException {
    // At most 200 rounds of 25 ms, about five seconds plus idle time. It does not fail on timeout;
    // the caller's assertion reports it.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    // One final drain, so work posted just as the condition became true is also handled.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static View findByText(View root, String text) {
    // Depth-first; the first shown TextView whose text matches exactly wins, and null means none.
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
        && root.isShown()) {
      return root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View found = findByText(((ViewGroup) root).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  private int count() {
    return list.getAdapter().getCount();
  }

  private View row(int position) {
    shadowOf(Looper.getMainLooper()).idle();
    // getChildAt counts visible children, so the adapter position is shifted by the first visible
    // position; a row scrolled off screen gives null. The idle first applies pending list updates.
    return list.getChildAt(position - list.getFirstVisiblePosition());
  }

  private String rowText(int position) {
    return ((TextView) row(position).findViewById(R.id.tvContent)).getText().toString();
  }

  private void send(String text) throws InterruptedException {
    final int before = count();
    ((EditText) activity.findViewById(R.id.editor)).setText(text);
    activity.findViewById(R.id.send_text).performClick();
    // A question adds two rows, the user's text and the robot's reply, so the wait ends only once
    // both are in.
    waitFor(() -> count() >= before + 2);
  }

  private static boolean spoken(String text) {
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReadTTSHelper")) {
      // Only an exact "pop info= " line for this text counts.
      if (item.msg.equals("pop info= " + text)) return true;
    }
    return false;
  }

  private void menu(int position, String option) {
    row(position).performLongClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    ListView items = (ListView) dialog.findViewById(538251363);
    // The labels must stay in the dialog's item order; indexOf turns the chosen label into its
    // position.
    int index = java.util.Arrays.asList("朗读", "复制", "发给微信好友", "发给QQ好友", "收藏", "删除").indexOf(option);
    items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
  }

  @Test
  public void sendShowsQuestionAndSpokenRobotReply() throws Exception {
    // the volume icon animates while the reply is spoken and shows the level again afterwards:
    // looked at after each message of the screen's handler, however close together they come
    final android.widget.ImageView volume = (android.widget.ImageView) activity.findViewById(R.id.voice_control);
    // Each dispatched message appends whether the icon was animating at that moment.
    final java.util.List<Boolean> animated = new java.util.concurrent.CopyOnWriteArrayList<>();
    final android.os.Handler screen = activity.handler;
    // Wraps the screen's handler: every message is first handled as before, then the icon state is
    // recorded, so even states that last only one message are sampled.
    activity.handler = new android.os.Handler(Looper.getMainLooper()) {
      @Override
      public void dispatchMessage(android.os.Message message) {
        screen.dispatchMessage(message);
        animated.add(volume.getDrawable() instanceof AnimationDrawable);
      }
    };
    send("你好");
    assertEquals("你好", rowText(count() - 2));
    assertEquals("我是晓燕，你刚才说的是：你好", rowText(count() - 1));
    waitFor(() -> spoken("我是晓燕，你刚才说的是：你好"));
    assertTrue(spoken("我是晓燕，你刚才说的是：你好"));
    // Done once some sample showed the animation and the latest one no longer does, i.e. the
    // animation started and then stopped.
    waitFor(() -> animated.contains(true) && !animated.get(animated.size() - 1));
    assertTrue(animated.contains(true));
    assertFalse(volume.getDrawable() instanceof AnimationDrawable);
  }

  @Test
  public void failedRepliesDoNotHoldUpTheNextQuestion() throws Exception {
    // the robot's host answers any other path with 404, ten times: as many as the connection pool holds
    SettingsStore.putString("CHAT_API_URL", robot.url.replace("/openapi/api", "/gone"));
    // Ten failed requests, the count named in the comment above.
    for (int i = 0; i < 10; i++) {
      // Counted before each send, so the wait needs a new toast rather than an old one.
      final int toasts = ShadowToast.shownToastCount();
      ((EditText) activity.findViewById(R.id.editor)).setText("你好");
      activity.findViewById(R.id.send_text).performClick();
      waitFor(() -> ShadowToast.shownToastCount() > toasts);
      assertEquals("网络出错，请检查网络", ShadowToast.getTextOfLatestToast());
    }
    SettingsStore.putString("CHAT_API_URL", robot.url);
    // After the failures, a request to the valid URL must still come back with a reply.
    send("你好");
    assertEquals("我是晓燕，你刚才说的是：你好", rowText(count() - 1));
  }

  @Test
  public void emptyMessageIsNotSent() {
    int before = count();
    ((EditText) activity.findViewById(R.id.editor)).setText("x");
    ((EditText) activity.findViewById(R.id.editor)).setText("");
    activity.findViewById(R.id.send_text).performClick();
    assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
    assertEquals(before, count());
  }

  @Test
  public void newsReplyShowsNumberedList() throws Exception {
    send("体育新闻");
    String text = rowText(count() - 1);
    // The reply text is the assertion message, so a failure shows what came back.
    assertTrue(text, text.startsWith("亲，已帮您找到体育相关新闻"));
    assertTrue(text, text.contains("1，体育新闻1") && text.contains("3，体育新闻3"));
  }

  @Test
  public void tileSendsItsPhrase() throws Exception {
    activity.findViewById(R.id.instant_voice).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    int before = count();
    ((View) findByText(activity.findViewById(R.id.pager), "讲笑话").getParent()).performClick();
    waitFor(() -> count() >= before + 2);
    assertEquals("讲个笑话", rowText(count() - 2));
    assertEquals("我是晓燕，你刚才说的是：讲个笑话", rowText(count() - 1));
  }

  @Test
  public void addTileShowsTheNewPhrase() throws Exception {
    activity.findViewById(R.id.instant_voice).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    View pager = activity.findViewById(R.id.pager);
    ((android.support.v4.view.ViewPager) pager).setCurrentItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    ((View) findByText(pager, "添加").getParent()).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.from)).setText("唱歌");
    ((EditText) dialog.findViewById(R.id.to)).setText("唱首歌吧");
    dialog.findViewById(R.id.title_dialog_ok).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    View tile = findByText(activity.findViewById(R.id.pager), "唱歌");
    assertNotNull(tile);
    // The tile's second child shows the label's first character: "唱" for "唱歌".
    assertEquals("唱", ((TextView) ((ViewGroup) tile.getParent()).getChildAt(1)).getText().toString());
  }

  @Test
  public void messageMenuReadsCopiesSharesAndDeletes() throws Exception {
    send("你好");
    // Index of the robot's reply; the question sits just above it.
    int last = count() - 1;
    menu(last, "复制");
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("我是晓燕，你刚才说的是：你好", clipboard.getText().toString());
    menu(last, "发给微信好友");
    // Each share option starts an activity in a fixed package with the reply as EXTRA_TEXT.
    Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("com.tencent.mm", share.getComponent().getPackageName());
    assertEquals("我是晓燕，你刚才说的是：你好", share.getStringExtra(Intent.EXTRA_TEXT));
    menu(last, "发给QQ好友");
    share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("com.tencent.mobileqq", share.getComponent().getPackageName());
    // The log is cleared so the check below sees only this reading.
    ShadowLog.clear();
    menu(last - 1, "朗读");
    assertTrue(spoken("你好"));
    menu(last, "删除");
    // Deleting the reply takes the count back to last, leaving the question as the final row.
    assertEquals(last, count());
    assertEquals("你好", rowText(count() - 1));
  }

  @Test
  public void tappingABubbleSpeaksIt() throws Exception {
    send("你好");
    ShadowLog.clear();
    row(count() - 1).findViewById(R.id.tvContent).performClick();
    assertTrue(spoken("我是晓燕，你刚才说的是：你好"));
  }

  @Test
  public void profileLinkAndLeavingAChangedChatNotifiesTheList() throws Exception {
    activity.findViewById(R.id.more_file).performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(PersonInfoActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(0L, next.getLongExtra("PersonId", -1));
    // An array lets the lambda set the flag.
    final boolean[] notified = {false};
    java.util.Observer observer = (o, arg) -> notified[0] = true;
    ChatDetailActivity.sharedObservable.addObserver(observer);
    send("你好");
    activity.findViewById(R.id.back).performClick();
    assertTrue(activity.isFinishing());
    controller.pause().stop().destroy();
    // The observer is removed before the assertion, so the static observable holds no listener of
    // this test even when it fails.
    ChatDetailActivity.sharedObservable.deleteObserver(observer);
    // The flag is checked only after back, finish and the full lifecycle teardown.
    assertTrue(notified[0]);
  }

  @Test
  public void volumeIconStepsMusicVolume() {
    AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
    activity.findViewById(R.id.voice_control).performClick();
    // One click from 5 goes to 7, a step of two.
    assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    assertEquals("声音增大", ShadowToast.getTextOfLatestToast());
    audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    activity.findViewById(R.id.voice_control).performClick();
    // At the stream's maximum a click wraps the volume to 0, shown as silent.
    assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    assertEquals("设置无声", ShadowToast.getTextOfLatestToast());
  }
}
