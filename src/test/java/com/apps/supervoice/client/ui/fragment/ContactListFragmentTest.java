/*
 * Tests the contact list on the main screen: it counts the seeded rows, checks one row's last line
 * and time, checks the extras a row click puts on the chat screen's intent, and checks that a new
 * history line moves another row to the top once the chat screen's shared observable notifies.
 */
package com.apps.supervoice.client.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.read.client.chat2.MessageFormatter;
import com.apps.read.client.database.MessageStore;
import com.apps.read.client.info.MessageInfo;
import com.apps.supervoice.client.R;
import com.apps.supervoice.client.ui.ChatDetailActivity;
import com.apps.supervoice.client.ui.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactListFragmentTest {

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  /**
   * Builds each row's view from the adapter and returns the first position whose name view shows
   * the given name, or -1 when none does.
   */
  private static int rowOf(ListView list, String name) {
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (text(list.getAdapter().getView(i, null, list), R.id.tvName).equals(name)) {
        return i;
      }
    }
    return -1;
  }

  @Test
  public void listsSeededCharactersOpensChatAndReloads() {
    MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class,
        new Intent(Intent.ACTION_MAIN)).setup().get();
    // The list is looked up inside the main screen's pager.
    ListView list = (ListView) activity.findViewById(R.id.main_viewPager).findViewById(R.id.listView);
    // Fourteen rows are expected from the seeded data.
    assertEquals(14, list.getAdapter().getCount());
    int row = rowOf(list, "晓燕");
    View view = list.getAdapter().getView(row, null, list);
    assertTrue(text(view, R.id.tvDate).startsWith("大家好，我是小燕子"));
    assertTrue(text(view, R.id.tvLastTime).length() > 0);

    list.performItemClick(view, row, row);
    Intent chat = shadowOf(activity).getNextStartedActivity();
    assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
    // The click opens person 0's chat with name, background path and TTS voice extras; the voice
    // extra is 0 for this person.
    assertEquals(0L, chat.getLongExtra("PersonId", -1));
    assertEquals("晓燕", chat.getStringExtra("PersonName"));
    assertTrue(chat.hasExtra("ChatBGPath"));
    assertEquals(0, chat.getIntExtra("PersonTTS", -1));

    // a new line for another character moves that row to the top once the chat screen notifies
    int other = rowOf(list, "小峰");
    // The person id is read from the adapter's item, so the insert targets the row found by name.
    long personId = ((MessageInfo) list.getAdapter().getItem(other)).getPersonId();
    MessageStore.getInstance().insertHistory(new MessageInfo(0,
        MessageFormatter.toTextResponse("新的一句"), System.currentTimeMillis(), 1, 1, personId));
    // The list is expected to reload after the shared observable notifies and the posted work runs
    // on the main looper.
    ChatDetailActivity.sharedObservable.notifyObservers();
    shadowOf(Looper.getMainLooper()).idle();
    View first = list.getAdapter().getView(0, null, list);
    assertEquals("小峰", text(first, R.id.tvName));
    assertEquals("新的一句", text(first, R.id.tvDate));
  }
}
