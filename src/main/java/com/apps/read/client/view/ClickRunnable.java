/*
 * Posted by CheckSwitchButton.onTouchEvent so that a tap triggers performClick on a later turn of
 * the view's message queue.
 */
package com.apps.read.client.view;

final class ClickRunnable implements Runnable {
  final CheckSwitchButton button;

  ClickRunnable(CheckSwitchButton owner) {
    this.button = owner;
  }

  @Override
  public final void run() {
    this.button.performClick();
  }
}
