package com.apps.supervoice.client.ui;

import android.view.View;

import com.apps.read.client.chat.TtsPlayer;
import com.apps.read.client.chat2.FormattedMessage;
import com.apps.read.client.chat2.MessageFormatter;
import com.apps.read.client.database.ReplyListener;
import com.apps.read.client.info.TtsRequest;

/**
 * 描述：请求监听器 <br/>
 */
final class ShortcutActionCallback implements ReplyListener {

    ShortcutActionCallback(ShortcutActionActivity activity) {
        this.shortcutActivity = activity;
    }

    private final ShortcutActionActivity shortcutActivity;

    @Override
    public final void onFinish() {
        shortcutActivity.playingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onResult(boolean success, String text) {
        if (!success) {
            TtsRequest ttsRequest = new TtsRequest();
            ttsRequest.voiceType = 0;
            FormattedMessage fm = MessageFormatter.getInstance().parseResult(
                    text, "");
            ttsRequest.text = shortcutActivity.titleView.getText().toString() + ""
                    + fm.content;
            shortcutActivity.messageView.setText(fm.content);
            TtsPlayer.getInstance().enqueue(ttsRequest, shortcutActivity);
        }
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onText(String text) {
        shortcutActivity.messageView.setText(text);
    }
}
