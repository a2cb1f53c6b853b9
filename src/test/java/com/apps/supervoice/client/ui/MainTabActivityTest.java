/*
 * Opens the launcher Activity and walks its tab bar twice, clicking each tab. After each click it
 * checks the tab label, that the view pager follows and that a view known to be on that page is
 * shown. It ends by moving the pager to check that the tab host follows the other way. Clicks
 * reach real tab indicators because RealTabHost lets TabHost run its own code in this package.
 */
package com.apps.supervoice.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabWidget;
import android.widget.TextView;

import com.apps.supervoice.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

  @Test
  public void launcherIntentShowsThreeTabsAndTheirPages() {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // The manifest's launcher entry must resolve to this Activity.
    assertEquals(MainTabActivity.class.getName(), launch.getComponent().getClassName());
    MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, launch).setup().get();

    TabWidget tabs = activity.tabHost.getTabWidget();
    assertEquals(3, tabs.getTabCount());
    String[] titles = {"语音聊天", "小功能", "设置"};
    // One view id per page, in tab order, used to recognise which page is on screen.
    int[] pageViews = {R.id.listView, R.id.callCheckbox, R.id.viewFeedback};
    // every tab twice: a page shown again after switching away keeps working
    for (int round = 0; round < 2; round++) {
      for (int i = 0; i < 3; i++) {
        tabs.getChildTabViewAt(i).performClick();
        // The tab change and page switch finish on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        TextView label = (TextView) tabs.getChildTabViewAt(i).findViewById(R.id.text);
        assertEquals(titles[i], label.getText().toString());
        assertEquals(i, activity.viewPager.getCurrentItem());
        assertTrue(activity.viewPager.findViewById(pageViews[i]).isShown());
      }
    }
    // swiping the pager moves the tab along
    activity.viewPager.setCurrentItem(1);
    // Changing the pager's item is enough; no idle is needed before the tab index is read.
    assertEquals(1, activity.tabHost.getCurrentTab());
  }
}
