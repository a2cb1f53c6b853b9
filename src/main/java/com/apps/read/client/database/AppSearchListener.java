package com.apps.read.client.database;

import android.app.Activity;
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
        // The answer is stored before the store search starts.
        String message = MessageFormatter.getInstance().toTextResponseAlt("查询软件" + v.getTag());
        outer.recordAnswer(message, personId, callback);
        Intent webIntent = new Intent("android.intent.action.VIEW");
        // The tag text is appended to the market search URI as typed. The resulting activity start
        // depends on some app handling market: links.
        webIntent.setData(Uri.parse("market://search?q=" + v.getTag().toString()));
        activity.startActivity(webIntent);
    }

    private final Activity activity;
    private final long personId;
    private final ReplyListener callback;
    final MessageSender outer;
}
