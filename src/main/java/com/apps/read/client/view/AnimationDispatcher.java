/*
 * Schedules one animation frame: the runnable travels in the message's obj with what set to 1000,
 * and is delivered to FrameHandler 16 ms later.
 */
package com.apps.read.client.view;

import android.os.Handler;
import android.os.Message;

public final class AnimationDispatcher {
  private static final Handler handler = new FrameHandler((byte) 0);

  public static void postFrame(Runnable animation) {
    Message message = new Message();
    message.what = 1000;
    message.obj = animation;
    handler.sendMessageDelayed(message, 16L);
  }
}
