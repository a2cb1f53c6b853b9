/*
 * Maps codes sent to the chat screen's handler onto activity calls: 1 stops the volume animation,
 * 2 starts it and 3 reloads messages with the flag false; any other code does nothing beyond the
 * base dispatch.
 */
package com.apps.supervoice.client.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 描述：Handler处理器，将传递过来的消息进行处理 <br/>
 */
final class ChatDetailHandler extends Handler {

    ChatDetailHandler(ChatDetailActivity activity) {
        this.chatActivity = activity;
    }

    private final ChatDetailActivity chatActivity;

    @Override
    public final void dispatchMessage(Message message) {
        // The base dispatch runs first, so a posted Runnable or handleMessage override still
        // executes before the code switch.
        super.dispatchMessage(message);
        switch (message.what) {
            case 1:
                chatActivity.stopVolumeAnimation();
                return;

            case 2:
                chatActivity.startVolumeAnimation();
                return;

            case 3:
                chatActivity.reloadMessages(false);
                return;
        }
    }
}
