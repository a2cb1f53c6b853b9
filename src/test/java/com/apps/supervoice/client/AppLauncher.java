/*
 * Brings up the app as a launcher would: the manifest's Application, the ReadService intent that
 * its start queued, and the launcher Activity resolved from the package manager. The chat and
 * geocoder servers run for the whole method and are stopped in finally. It prints each visible
 * text of the screen in view-tree order and draws the decor view into a PNG.
 */
package com.apps.supervoice.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.common.util.SettingsStore;
import com.apps.read.client.chat.ChatRobotServer;
import com.apps.read.client.location.GeocoderServer;
import com.apps.supervoice.client.service.ReadService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not part of the test suite): ManagerApplaction from the manifest, then the service it
 * starts and the launcher Activity through the launcher intent, with the stand-in servers running.
 * Prints the screen's visible texts and writes target/main-screen.png.
 * Run: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

  @Test
  public void start() throws Exception {
    ChatRobotServer robot = ChatRobotServer.start();
    GeocoderServer geocoder = GeocoderServer.start();
    try {
      // Both URLs are stored before the service and Activity are built, so anything read during
      // their start already points at the local servers.
      SettingsStore.putString("CHAT_API_URL", robot.url);
      SettingsStore.putString("GEOCODER_API_URL", geocoder.url);
      ManagerApplaction app = (ManagerApplaction) RuntimeEnvironment.getApplication();
      // the device's package manager knows the app's own icon
      shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(),
          app.getResources().getDrawable(R.drawable.ic_launcher));
      // Null when the application's start queued no service; in that case the screen is shown
      // without one.
      Intent service = shadowOf(app).getNextStartedService();
      if (service != null) {
        // The queued intent is passed on, so the service runs with the same extras the application
        // gave it.
        Robolectric.buildService(ReadService.class, service).create().startCommand(0, 1);
      }
      Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      Class<? extends Activity> cls =
          Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
      // Work posted during setup, such as layout and handler messages, runs before the views are
      // read and drawn.
      shadowOf(Looper.getMainLooper()).idle();
      View root = activity.getWindow().getDecorView();
      System.out.println("=== " + cls.getSimpleName() + " ===");
      printTexts(root);
      // The bitmap takes the decor view's laid-out size, which follows from the screen qualifiers
      // in @Config.
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      File png = new File("target/main-screen.png");
      // The parent folder is relative to the working directory and may not exist yet.
      png.getParentFile().mkdirs();
      FileOutputStream out = new FileOutputStream(png);
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      out.close();
      System.out.println("=== screen written to " + png.getAbsolutePath() + " ===");
    } finally {
      // Both servers are stopped even when a step above throws.
      robot.stop();
      geocoder.stop();
    }
  }

  private static void printTexts(View view) {
    // A hidden view or one with no on-screen area is skipped together with its whole subtree.
    if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
      return;
    }
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      // Empty texts are left out; the rest print in depth-first child order.
      if (text.length() > 0) {
        System.out.println(text);
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }
}
