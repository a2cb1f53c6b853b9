/*
 * Commits a checked state on the view's queue once the thumb animation reaches an end;
 * CheckSwitchButton.animateTo posts it 10 ms later.
 */
package com.apps.read.client.view;

final class SetCheckedRunnable implements Runnable {
  final CheckSwitchButton button;
  private final boolean checked;

  SetCheckedRunnable(CheckSwitchButton owner, boolean checked) {
    this.button = owner;
    this.checked = checked;
  }

  @Override
  public final void run() {
    this.button.setChecked(this.checked);
  }
}
