/*
 * Closes the shortcut screen by finishing its activity on any click, just as the back-button
 * listener does.
 */
package com.apps.supervoice.client.ui;

import android.view.View;

/**
 * 描述：关闭按钮点击事件监听器 <br/>
 */
final class ShortcutCloseClickListener implements View.OnClickListener {

    private final ShortcutActionActivity shortcutActivity;

    ShortcutCloseClickListener(ShortcutActionActivity activity) {
        this.shortcutActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        shortcutActivity.finish();
    }
}
