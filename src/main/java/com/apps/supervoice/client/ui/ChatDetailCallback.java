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
        chatActivity.handler.sendEmptyMessage(3);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onText(String s) {
    }

    @Override
    public final void onResult(boolean success, String text) {
        TtsRequest ttsRequest = new TtsRequest();
        if (success) {
            ttsRequest.voiceType = chatActivity.personVoiceType;
            ttsRequest.text = text;
        } else {
            ttsRequest.voiceType = chatActivity.defaultVoiceType;
            FormattedMessage fm = MessageFormatter.getInstance()
                    .parseResult(text, chatActivity.personName);
            ttsRequest.text = fm.content;
        }
        TtsPlayer.getInstance().enqueue(ttsRequest, chatActivity);
    }
}
