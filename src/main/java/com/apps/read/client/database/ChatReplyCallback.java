/*
 * Receives the result of a chat API request started by MessageSender.requestAnswer. A success
 * stores the reply text as an answer in the history and notifies the listener. A failure shows a
 * network-error toast and sends the same text to onMessage.
 */
package com.apps.read.client.database;

import android.util.Log;

import com.android.common.util.ToastUtil;
import com.apps.read.client.http.HttpResult;
import com.apps.read.client.http.ResponseCallback;

final class ChatReplyCallback extends ResponseCallback {

    ChatReplyCallback(MessageSender messageSender, ReplyListener callback, long personId) {
        this.outer = messageSender;
        this.callback = callback;
        this.personId = personId;
    }

    @Override
    public void onSuccess(HttpResult result) {
        // Concatenating with "" turns a null content into the text "null" rather than passing null
        // on.
        String answer = result.content + "";
        outer.recordAnswer(answer, personId, callback);
        Log.d("SendQuestionHelper", "thread=" + Thread.currentThread().getName());
    }

    @Override
    public void onFailure() {
        // On failure nothing is written to the history, so the question recorded earlier has no
        // stored reply.
        ToastUtil.showToast("网络出错，请检查网络");
        callback.onMessage("网络出错，请检查网络");
    }

    private final ReplyListener callback;
    private final long personId;
    final MessageSender outer;
}
