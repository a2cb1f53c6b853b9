/*
 * Closes the shortcut screen by finishing its activity on any click, just as the close-button
 * listener does.
 */
package com.apps.supervoice.client.ui;

import android.view.View;

/**
 * 描述：返回按钮事件监听器 <br/>
 */
final class ShortcutBackClickListener implements View.OnClickListener {

    private final ShortcutActionActivity shortcutActivity;

    ShortcutBackClickListener(ShortcutActionActivity activity) {
        this.shortcutActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        shortcutActivity.finish();
    }
}
