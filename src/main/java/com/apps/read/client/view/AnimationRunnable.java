/*
 * Repeats animation frames for a CheckSwitchButton. Each run advances the thumb and reposts itself
 * while animating is set, so clearing that flag ends the chain.
 */
package com.apps.read.client.view;

final class AnimationRunnable implements Runnable {
  final CheckSwitchButton button;

  AnimationRunnable(CheckSwitchButton owner) {
    this.button = owner;
  }

  @Override
  public final void run() {
    if (this.button.animating) {
      CheckSwitchButton.advanceAnimation(this.button);
      AnimationDispatcher.postFrame(this);
    }
  }
}
