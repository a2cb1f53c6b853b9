/*
 * Handles a tap on the confirm button of the app-search dialog, where the view's tag holds the
 * entered text. It stores "查询软件" plus that text as an answer through MessageSender.recordAnswer,
 * which also notifies the ReplyListener. It then opens a market search for the same text in the
 * given Activity.
 */
package com.apps.read.client.database;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.apps.read.client.chat2.MessageFormatter;

final class AppSearchListener implements View.OnClickListener {

    AppSearchListener(MessageSender messageSender, long personId, ReplyListener callback, Activity activity) {
        this.outer = messageSender;
        this.personId = personId;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag is read twice, here by string concatenation and below through toString(), so
        // both uses see the same text.
        String message = MessageFormatter.getInstance().toTextResponseAlt("查询软件" + v.getTag());
        outer.recordAnswer(message, personId, callback);
        Intent webIntent = new Intent("android.intent.action.VIEW");
        // The tag text is encoded into the market search URI. Without an app handling market: links
        // nothing opens.
        webIntent.setData(Uri.parse("market://search?q=" + Uri.encode(v.getTag().toString())));
        // If no app can handle the market link, the exception is only printed, and the answer
        // stored above stays in the history.
        try {
            activity.startActivity(webIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private final Activity activity;
    private final long personId;
    private final ReplyListener callback;
    final MessageSender outer;
}
