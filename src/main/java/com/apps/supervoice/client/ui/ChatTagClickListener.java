package com.apps.supervoice.client.ui;

import android.view.View;

import com.android.common.ui.view.dialog.DialogHelper;
import com.apps.read.client.database.MessageSender;
import com.apps.read.client.info.VoiceShortcut;

/**
 * A view tagged with a VoiceShortcut sends that entry's code. A view without a tag opens the
 * dialog for adding a shortcut.
 */
final class ChatTagClickListener implements View.OnClickListener {
    final ChatDetailActivity activity;

    ChatTagClickListener(ChatDetailActivity activity){
        this.activity=activity;
    }

    public final void onClick(View v) {
        VoiceShortcut tag = (VoiceShortcut) v.getTag();
        if (tag != null) {
            // Marks the activity dirty before the message is sent.
            ChatDetailActivity.markDirty(activity);
            activity.sendMessage(tag.code);
        } else {
            DialogHelper.showTitleQuestionDialog(activity, new ShortcutAddClickListener(this));
        }
    }
}
