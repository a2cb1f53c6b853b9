/*
 * Drives the shortcut screen while a reply runs. Showing the dialog hides the playing view, and
 * each intermediate message is written to the message view. A failed finish turns the result into
 * brief text, shows it and speaks it. A successful finish and the start event change nothing here.
 */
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
    public final void onDialogShown() {
        // INVISIBLE keeps the view's layout space, so the surrounding layout does not shift.
        shortcutActivity.playingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onFinished(boolean success, String text) {
        // Only a failed finish produces speech; after a successful one, the message view keeps the
        // last text set by onMessage.
        if (!success) {
            TtsRequest ttsRequest = new TtsRequest();
            // The voice type here is fixed at 0, unlike the chat screen, which takes it from the
            // activity.
            ttsRequest.type = 0;
            FormattedMessage fm = MessageFormatter.getInstance().parseResult(
                    text, "");
            // The spoken text is the title view's text followed by the brief text, while the
            // screen shows only the brief text.
            ttsRequest.text = shortcutActivity.titleView.getText().toString() + ""
                    + MessageFormatter.toBriefText(fm);
            shortcutActivity.messageView.setText(MessageFormatter.toBriefText(fm));
            TtsPlayer.getInstance().enqueue(ttsRequest, shortcutActivity);
        }
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onMessage(String text) {
        shortcutActivity.messageView.setText(text);
    }
}
