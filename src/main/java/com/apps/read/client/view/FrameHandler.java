package com.apps.read.client.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the animation frame posted by AnimationDispatcher (what 1000, the runnable in obj).
 */
final class FrameHandler extends Handler {
  /**
   * The byte is ignored. Messages always run on the main thread, and any what other than 1000 is
   * dropped.
   */
  FrameHandler(byte b) {
    super(Looper.getMainLooper());
  }

  @Override
  public final void handleMessage(Message msg) {
    if (msg.what == 1000) {
      ((Runnable) msg.obj).run();
    }
  }
}
