/*
 * Robolectric tests that drive the profile screens for person 0 of the seeded chat database, from
 * the info screen through the edit screen and its text, avatar, gender and background choosers,
 * and check what reaches the store and the views. Each screen is built from an intent carrying the
 * PersonId extra. A click is followed by taking the caller's next started activity and building
 * that screen from the same intent, and a finished child's result code and intent are handed back
 * to the caller with receiveResult, as the system would. The profile read before each test is
 * written back after it, so edits made through the screens do not reach later tests.
 */
package com.apps.supervoice.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.read.client.database.MessageStore;
import com.apps.read.client.info.BookInfo;
import com.apps.read.client.info.MessageInfo;
import com.apps.read.client.seed.AvatarManager;
import com.apps.supervoice.client.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

  /** 晓燕 is person 0 of the seeded database. */
  private static final long XIAOYAN = 0;

  /** The chat database outlives the test's application: her profile is put back after each test. */
  private BookInfo original;

  @Before
  public void keepProfile() {
    // Read before any screen starts, so it holds the record as the previous test left it after its
    // own restore.
    original = MessageStore.getInstance().queryPerson(XIAOYAN);
  }

  @After
  public void restoreProfile() {
    // Runs after every test, pass or fail, so an assertion that stops a test midway still puts the
    // saved record back.
    MessageStore.getInstance().updatePerson(original);
  }

  /**
   * Takes the activity through create, start and resume with PersonId set to 0; each call gives a
   * new instance, so a second start shows what was stored, not what an earlier instance holds in
   * memory.
   */
  private static <T extends Activity> T start(Class<T> cls) {
    Intent intent = new Intent().putExtra("PersonId", XIAOYAN);
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  private static void idle() {
    // Runs every task queued on the main looper, so a dialog posted by a click is showing before
    // ShadowDialog.getLatestDialog is asked for it.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Starts the screen the click asked for, as the system would. */
  private static <T extends Activity> T follow(Activity caller, Class<T> cls) {
    // Pops the caller's oldest unconsumed start request; checking the class first makes a click
    // that opened the wrong screen fail here rather than on a later cast or view lookup.
    Intent intent = shadowOf(caller).getNextStartedActivity();
    assertEquals(cls.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  /**
   * Edits one text row: the row click opens the text editor, the new value goes into its field,
   * clicking chat_take_photo finishes the editor, and its result is delivered to the edit screen,
   * which is where the value gets saved.
   */
  private static void editText(PersonEditActivity edit, int row, String value) {
    edit.findViewById(row).performClick();
    TextEditActivity editor = follow(edit, TextEditActivity.class);
    ((EditText) editor.findViewById(R.id.line_et_base)).setText(value);
    editor.findViewById(R.id.chat_take_photo).performClick();
    // The editor must have ended itself; only then are its result code and intent final and worth
    // handing back.
    assertTrue(editor.isFinishing());
    shadowOf(edit).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  @Test
  public void editedNameRegionAndSignatureAreStored() {
    PersonEditActivity edit = start(PersonEditActivity.class);
    editText(edit, R.id.person_edit_name, "小燕子");
    editText(edit, R.id.person_edit_region, "北京");
    editText(edit, R.id.person_edit_signature, "天天开心");

    // A fresh instance shares no in-memory state with the first, so matching text shows the three
    // values went through the store.
    PersonEditActivity reloaded = start(PersonEditActivity.class);
    assertEquals("小燕子", text(reloaded, R.id.person_name));
    assertEquals("北京", text(reloaded, R.id.person_region));
    assertEquals("天天开心", text(reloaded, R.id.person_signature));
    // The info screen is checked for name and region only; the signature is checked on the edit
    // screen above.
    PersonInfoActivity info = start(PersonInfoActivity.class);
    assertEquals("小燕子", text(info, R.id.person_info_name));
    assertEquals("北京", text(info, R.id.person_info_region));
  }

  @Test
  public void chosenAvatarIsStoredAndShown() {
    // The edit screen is reached from the info screen's edit button, so the info screen is the
    // caller that later reports the avatar change.
    PersonInfoActivity info = start(PersonInfoActivity.class);
    info.findViewById(R.id.person_edit).performClick();
    PersonEditActivity edit = follow(info, PersonEditActivity.class);
    edit.findViewById(R.id.person_edit_avatar).performClick();
    // The avatar row posts a dialog; idling shows it before its list is looked up.
    idle();
    ListView sources = (ListView) ShadowDialog.getLatestDialog().findViewById(538251363);
    // performItemClick needs a row view, so one is built from the adapter for position 0; that
    // item leads to the avatar chooser followed below.
    sources.performItemClick(sources.getAdapter().getView(0, null, sources), 0, 0);
    AvatarChoseActivity chooser = follow(edit, AvatarChoseActivity.class);
    // Avatars in the first group are found by their Integer tag, so 3 here is the same index later
    // passed to getIconRes.
    View avatar3 = chooser.findViewById(R.id.avatar_group1).findViewWithTag(3);
    avatar3.performClick();
    assertTrue(chooser.isFinishing());
    shadowOf(edit).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

    // The stored avatar is a drawable resource id kept in the record's progress field, and the
    // edit screen's avatar background must be created from that same id.
    int icon = AvatarManager.getInstance().getIconRes(3);
    assertEquals(icon, MessageStore.getInstance().queryPerson(XIAOYAN).getProgress());
    assertEquals(icon, shadowOf(edit.findViewById(R.id.person_avatar).getBackground()).getCreatedFromResId());
    // Back finishes the edit screen; only its result code is passed on, with null data, so the
    // info screen's new avatar cannot come from result data.
    edit.findViewById(R.id.deployment_back).performClick();
    shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
    info.findViewById(R.id.deployment_back).performClick();
    // Leaving the info screen reports mIsAvatarChanged to whatever started it.
    assertTrue(shadowOf(info).getResultIntent().getBooleanExtra("mIsAvatarChanged", false));
    assertEquals(icon, shadowOf(info.findViewById(R.id.person_info_avatar).getBackground()).getCreatedFromResId());
  }

  @Test
  public void genderChoiceReachesTheListener() {
    PersonEditActivity edit = start(PersonEditActivity.class);
    edit.findViewById(R.id.person_edit_gender).performClick();
    idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    ListView genders = (ListView) dialog.findViewById(538251363);
    // Row 1 is checked to carry the 女 label before it is clicked, so a reordered list fails here
    // instead of choosing another value.
    assertEquals("女", ((TextView) genders.getAdapter().getView(1, null, genders).findViewById(538251362)).getText().toString());
    genders.performItemClick(genders.getAdapter().getView(1, null, genders), 1, 1);
    assertFalse(dialog.isShowing());
    // the labels the listener compares with are hidden values left blank, so the stored sex stays
    assertEquals(0, MessageStore.getInstance().queryPerson(XIAOYAN).getStatus());
    assertEquals("女", text(edit, R.id.person_gender));
  }

  @Test
  public void clearingHistoryEmptiesHerChat() {
    // A fresh line is inserted first so the clear has something to delete besides what seeding put
    // there.
    MessageInfo message = new MessageInfo();
    message.setPersonId(XIAOYAN);
    message.setName("你好");
    message.setUpdateTime(System.currentTimeMillis());
    MessageStore.getInstance().insertHistory(message);

    PersonInfoActivity info = start(PersonInfoActivity.class);
    info.findViewById(R.id.person_clear_msg).performClick();
    idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The prompt embeds the stored title, read back from the store so the check follows whatever
    // name the record currently has.
    String name = MessageStore.getInstance().queryPerson(XIAOYAN).getTitle();
    assertEquals("确定删除和" + name + "的聊天记录吗？", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
    // The count is taken right after the click with no idle, so the delete has to run within the
    // click.
    dialog.findViewById(R.id.title_dialog_ok).performClick();
    // only the seeded introduction, which cannot be deleted, is left
    assertEquals(1, MessageStore.getInstance().queryHistoryByPerson(XIAOYAN).size());
  }

  @Test
  public void chosenBackgroundReturnsItsPathToTheChat() {
    // The background row asks for an image with ACTION_PICK; the test answers that same request
    // twice with RESULT_OK.
    PersonInfoActivity info = start(PersonInfoActivity.class);
    info.findViewById(R.id.person_update_background).performClick();
    Intent pick = shadowOf(info).getNextStartedActivity();
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    // a picture from an app whose path cannot be read changes nothing
    shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.gallery/1")));
    ContentValues picture = new ContentValues();
    picture.put(MediaStore.Images.Media.DISPLAY_NAME, "sea.jpg");
    picture.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
    // Inserting through the shadow content resolver gives a MediaStore Uri the screen can turn
    // into a file path, expected below to contain /Pictures/sea.
    Uri image = info.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
    shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
    // Back finishes the info screen with RESULT_OK, the mBackgroudChanged flag and the picture
    // path as backGroundUrl.
    info.findViewById(R.id.deployment_back).performClick();

    Intent result = shadowOf(info).getResultIntent();
    assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    assertTrue(result.getBooleanExtra("mBackgroudChanged", false));
    assertTrue(result.getStringExtra("backGroundUrl").contains("/Pictures/sea"));
    // The returned path is also what the store holds in the record's updatedAt field.
    assertEquals(result.getStringExtra("backGroundUrl"), MessageStore.getInstance().queryPerson(XIAOYAN).getUpdatedAt());
  }

  @Test
  public void unchangedOrEmptyTextReturnsNothing() {
    // The editor is given its title and starting text directly through the two INTENT_PARAM
    // extras.
    Intent intent = new Intent().putExtra("INTENT_PARAM_TITLE", "修改名字").putExtra("INTENT_PARAM_DATA", "晓燕");
    TextEditActivity unchanged = Robolectric.buildActivity(TextEditActivity.class, intent).setup().get();
    // Confirming without a change leaves RESULT_CANCELED and no result intent, so the caller gets
    // nothing to save.
    unchanged.findViewById(R.id.chat_take_photo).performClick();
    assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).getResultCode());
    assertNull(shadowOf(unchanged).getResultIntent());

    // A second instance from the same intent shows that a cleared field is also returned as
    // cancelled, while the editor still finishes.
    TextEditActivity empty = Robolectric.buildActivity(TextEditActivity.class, intent).setup().get();
    ((EditText) empty.findViewById(R.id.line_et_base)).setText("");
    empty.findViewById(R.id.chat_take_photo).performClick();
    assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
    assertTrue(empty.isFinishing());
  }
}
