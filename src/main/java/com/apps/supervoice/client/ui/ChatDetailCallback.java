/*
 * Reacts to reply events for the chat screen: when a reply starts it asks the activity's handler
 * to reload messages, and when it finishes it builds a TTS request and queues it on the shared
 * TtsPlayer together with the activity. A successful reply is spoken as given with the activity's
 * otherTts type; a failed one is first parsed with the person's name and reduced to brief text,
 * then spoken with the personTts type.
 */
package com.apps.supervoice.client.ui;

import com.apps.read.client.chat.TtsPlayer;
import com.apps.read.client.chat2.FormattedMessage;
import com.apps.read.client.chat2.MessageFormatter;
import com.apps.read.client.database.ReplyListener;
import com.apps.read.client.info.TtsRequest;

/**
 * 描述：ReplyListener监听器 <br/>
 */
final class ChatDetailCallback implements ReplyListener {

    ChatDetailCallback(ChatDetailActivity activity) {
        this.chatActivity = activity;
    }

    private final ChatDetailActivity chatActivity;

    @Override
    public final void onStart() {
        // Message code 3 is mapped by ChatDetailHandler to reloadMessages(false), so the reload
        // runs later on the handler's looper rather than inside this callback.
        chatActivity.handler.sendEmptyMessage(3);
    }

    @Override
    public final void onDialogShown() {
    }

    @Override
    public final void onMessage(String s) {
    }

    @Override
    public final void onFinished(boolean success, String text) {
        TtsRequest ttsRequest = new TtsRequest();
        if (success) {
            ttsRequest.type = chatActivity.otherTts;
            ttsRequest.text = text;
        } else {
            ttsRequest.type = chatActivity.personTts;
            FormattedMessage fm = MessageFormatter.getInstance()
                    .parseResult(text, chatActivity.personName);
            ttsRequest.text = MessageFormatter.toBriefText(fm);
        }
        // Both branches reach this point, so every finished reply queues exactly one request.
        TtsPlayer.getInstance().enqueue(ttsRequest, chatActivity);
    }
}
