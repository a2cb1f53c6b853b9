package com.apps.supervoice.client.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ZzRender {
  static void shot(Activity a, String name) throws Exception {
    shadowOf(Looper.getMainLooper()).idleFor(2, java.util.concurrent.TimeUnit.SECONDS);
    View root = a.getWindow().getDecorView();
    Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(b));
    FileOutputStream out = new FileOutputStream("/tmp/sv/" + name + ".png");
    b.compress(Bitmap.CompressFormat.PNG, 100, out);
    out.close();
  }
  @Test public void render() throws Exception {
    MainTabActivity m = Robolectric.buildActivity(MainTabActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    m.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
    m.viewPager.setCurrentItem(1, false);
    shot(m, "settings");
    m.viewPager.setCurrentItem(2, false);
    shot(m, "about");
    Intent i = new Intent(m, ChatDetailActivity.class).putExtra("PersonId", 1L).putExtra("PersonName", "晓燕");
    ChatDetailActivity c = Robolectric.buildActivity(ChatDetailActivity.class, i).setup().get();
    c.findViewById(com.apps.supervoice.client.R.id.instant_voice).performClick();
    shot(c, "chat");
    shot(Robolectric.buildActivity(PersonInfoActivity.class, new Intent().putExtra("PersonId", 1L)).setup().get(), "info");
    shot(Robolectric.buildActivity(PersonEditActivity.class, new Intent().putExtra("PersonId", 1L)).setup().get(), "edit");
    shot(Robolectric.buildActivity(LanguageChoseActivity.class).setup().get(), "lang");
    shot(Robolectric.buildActivity(ShortcutChoseActivity.class).setup().get(), "shortcut");
    shot(Robolectric.buildActivity(AvatarChoseActivity.class).setup().get(), "avatar");
    shot(Robolectric.buildActivity(ShortcutActionActivity.class, new Intent().putExtra("shortCutQuistion", "讲个笑话").putExtra("shortCutTitle", "讲笑话")).setup().get(), "action");
  }
}
