/*
 * Robolectric tests for the About page of the launcher screen: each opens the app's launch intent,
 * moves the ViewPager to page index 2, clicks one row and checks the activity, dialog or toast it
 * produces. Started activities are read from the application's shadow, so setUp drains any queued
 * while the main screen was set up and each test sees only what its own click started. The help
 * screen and the recommended-apps list reached from the page are then built from the returned
 * intent and driven further. The last test builds the title bar view alone from an attribute set.
 */
package com.apps.supervoice.client.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.common.ui.activity.AppAboutActivity;
import com.android.common.ui.recommend.RecommendAppsActivity;
import com.android.common.ui.view.CMTitleBar;
import com.apps.supervoice.client.R;
import com.apps.supervoice.client.ui.MainTabActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

  private Application app;
  /**
   * Root of the view tree holding the About page's rows; every click looks its row up from here.
   */
  private View page;

  /** Opens the third page of the launcher screen, the About page. */
  @Before
  public void openAboutPage() {
    app = RuntimeEnvironment.getApplication();
    // Starting from the package's launch intent runs the main screen the way the launcher would.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, launch).setup().get();
    // swipe to the third page
    ((ViewPager) activity.findViewById(R.id.main_viewPager)).setCurrentItem(2);
    // Idling runs the work the page switch posted, so the third page's views exist before they are
    // looked up.
    idle();
    // The feedback row is found through the activity and its root view kept, which reaches every
    // row of the page.
    page = activity.findViewById(R.id.viewFeedback).getRootView();
    // Pops start requests left over from setup until none remain; otherwise click could return an
    // activity started before the click.
    while (shadowOf(app).getNextStartedActivity() != null) {
    }
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Clicks a row, runs the tasks it posted and returns the next activity started on the
   * application, or null if nothing was started.
   */
  private Intent click(int id) {
    page.findViewById(id).performClick();
    idle();
    return shadowOf(app).getNextStartedActivity();
  }

  @Test
  public void rateOpensTheMarketPage() {
    Intent intent = click(R.id.viewRateApp);
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    // The market URI carries the app's own package id.
    assertEquals(Uri.parse("market://details?id=com.apps.supervoice.client"), intent.getData());
  }

  @Test
  public void feedbackOpensItsDialog() {
    click(R.id.viewFeedback);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals("意见反馈", shadowOf(dialog).getTitle().toString());
  }

  @Test
  public void shareSendsTheApkThroughAChooser() {
    Intent chooser = click(R.id.viewShareApp);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the real send intent in EXTRA_INTENT; its stream Uri must point at an .apk
    // path that exists on disk.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    Uri apk = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertTrue(apk.getPath().endsWith(".apk"));
    assertTrue(new File(apk.getPath()).exists());
  }

  @Test
  public void updateSaysUpToDateOnline() {
    click(R.id.viewUpdate);
    // With the default active network the check ends in the up-to-date toast.
    assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void updateWithoutNetworkTakesTheOfflineBranch() {
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network makes the connectivity check see no connection.
    shadowOf(cm).setActiveNetworkInfo(null);
    click(R.id.viewUpdate);
    // the offline text is a hidden value left blank
    assertEquals("", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void helpShowsTheVersionAndChecksForUpdates() {
    Intent intent = click(R.id.viewHelp);
    assertEquals(AppAboutActivity.class.getName(), intent.getComponent().getClassName());
    AppAboutActivity about = Robolectric.buildActivity(AppAboutActivity.class, intent).setup().get();
    assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    assertEquals("帮助", ((TextView) about.findViewById(R.id.TextView03)).getText().toString());
    // The help screen's update button ends in the same up-to-date toast as the page's update row.
    about.findViewById(R.id.tv_update_btn).performClick();
    idle();
    assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    // The title bar's left button closes the help screen.
    about.findViewById(R.id.title_bar_left_button).performClick();
    assertTrue(about.isFinishing());
  }

  @Test
  public void recommendListsThreeAppsThatOpenTheirPages() {
    Intent intent = click(R.id.viewRecommend);
    RecommendAppsActivity recommend =
        Robolectric.buildActivity(RecommendAppsActivity.class, intent).setup().get();
    ListView list = (ListView) recommend.findViewById(R.id.lv_recommend_apps);
    // Exactly three apps are listed; row 1 is then checked for title, download count and icon
    // resource.
    assertEquals(3, list.getAdapter().getCount());
    View row = list.getAdapter().getView(1, null, list);
    assertEquals("朗读助理", ((TextView) row.findViewById(R.id.tv_recommend_app_title_text)).getText().toString());
    assertEquals("18万次下载", ((TextView) row.findViewById(R.id.tv_recommend_app_download_count_text)).getText().toString());
    BitmapDrawable icon = (BitmapDrawable) row.findViewById(R.id.tv_recommend_app_icon_image).getBackground();
    assertEquals(R.drawable.app_icon_langduzhuli, shadowOf(icon).getCreatedFromResId());

    // The row's download button opens a web page directly.
    row.findViewById(R.id.tv_recommend_app_download_btn).performClick();
    Intent web = shadowOf(app).getNextStartedActivity();
    assertEquals(Uri.parse("http://shouji.baidu.com/soft/item?docid=1180600"), web.getData());

    // Clicking the row itself goes through a chooser wrapping a market intent for that app.
    list.performItemClick(row, 1, 1);
    Intent chooser = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent market = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Uri.parse("market://details?id=com.youinputmeread"), market.getData());
  }

  /** The title bar of the about screens takes opaque colours and sizes from its layout as given. */
  @Test
  @Config(qualifiers = "xhdpi")
  public void titleBarAppliesTheLayoutsColoursAndSizes() {
    // Sizes are given in px, which density does not scale, so getTextSize, which reports pixels,
    // is expected to return the same numbers.
    AttributeSet attrs = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.bar_title_text_color, "#ff203040")
        .addAttribute(R.attr.bar_title_text_size, "30px")
        .addAttribute(R.attr.bar_left_text_color, "#ff000000")
        .addAttribute(R.attr.bar_left_text_size, "20px")
        .addAttribute(R.attr.bar_right_text_color, "#ff102030")
        .addAttribute(R.attr.bar_right_text_size, "10px")
        .build();
    CMTitleBar bar = new CMTitleBar(app, attrs);
    // Each entry pairs a text view id with its expected ARGB colour and pixel size; all colours
    // are fully opaque.
    int[][] expected = {{R.id.TextView03, 0xff203040, 30}, {R.id.title_bar_left_button, 0xff000000, 20},
        {R.id.title_bar_right_button, 0xff102030, 10}};
    for (int[] view : expected) {
      TextView text = (TextView) bar.findViewById(view[0]);
      assertEquals(view[1], text.getCurrentTextColor());
      // Text sizes are floats, so they are compared within 0.01.
      assertEquals(view[2], text.getTextSize(), 0.01f);
    }
  }
}
