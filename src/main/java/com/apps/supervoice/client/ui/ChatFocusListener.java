/*
 * Hides the chat screen's emoji panel with GONE, so it also gives up its layout space, whenever
 * the watched view gains focus; losing focus leaves the panel unchanged.
 */
package com.apps.supervoice.client.ui;

import android.view.View;

/**
 * 描述：输入框焦点监听器 <br/>
 */
final class ChatFocusListener implements View.OnFocusChangeListener {

    private final ChatDetailActivity chatActivity;

    ChatFocusListener(ChatDetailActivity activity) {
        this.chatActivity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            chatActivity.emojiPanel.setVisibility(View.GONE);
        }
    }
}
