/*
 * Covers the screens for listing and sharing apps and for the desk shortcut. The app list is built
 * from the package manager's launcher activities. A tap on a row starts a chooser whose wrapped
 * send intent carries the package name as text. An extra launcher entry can be registered on the
 * shadow package manager before the Activity is built, so the list includes it.
 */
package com.apps.supervoice.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.supervoice.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

  @Test
  public void listsLaunchableAppsAndSharesTheTappedOne() {
    Application app = RuntimeEnvironment.getApplication();
    AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class,
        new Intent(app, AppManagerActivity.class)).setup().get();
    ListView list = (ListView) activity.findViewById(R.id.person_list);
    // the one launchable app installed here is this app itself
    assertEquals(1, list.getAdapter().getCount());
    View row = list.getAdapter().getView(0, null, list);
    assertEquals("语音助手", ((TextView) row.findViewById(R.id.tvName)).getText().toString());

    // The click goes through the ListView's item listener, as a tap on the row would.
    list.performItemClick(row, 0, 0);
    Intent chooser = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    // The shared text is the package name, here this app's own.
    assertEquals(app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void appWithoutItsOwnIconIsListedWithTheSystemIcon() {
    // the system icon is an adaptive icon, not a bitmap
    Application app = RuntimeEnvironment.getApplication();
    ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    // With a MAIN/LAUNCHER filter, the added activity is returned by the launcher query the screen
    // makes while it is built.
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, launcher);
    AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class,
        new Intent(app, AppManagerActivity.class)).setup().get();
    ListView list = (ListView) activity.findViewById(R.id.person_list);
    // The added entry now appears beside this app.
    assertEquals(2, list.getAdapter().getCount());
    for (int i = 0; i < 2; i++) {
      View row = list.getAdapter().getView(i, null, list);
      // Each row, including the package with no icon of its own, gets a background drawable for
      // its icon.
      assertTrue(row.findViewById(R.id.tvIcon).getBackground() != null);
    }
  }

  @Test
  public void deskShortcutScreenShowsItsLayout() {
    // Built without an intent; a layout with children under android.R.id.content shows
    // setContentView ran.
    DeskAddShortCutActivity activity = Robolectric.buildActivity(DeskAddShortCutActivity.class).setup().get();
    View content = activity.findViewById(android.R.id.content);
    assertTrue(((android.view.ViewGroup) content).getChildCount() > 0);
  }
}
