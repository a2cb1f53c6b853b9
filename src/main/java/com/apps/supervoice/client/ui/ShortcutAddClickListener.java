package com.apps.supervoice.client.ui;

import android.view.View;

import com.android.common.util.ToastUtil;
import com.apps.read.client.info.VoiceShortcut;
import com.apps.read.client.seed.VoiceListLoader;

/**
 * Saves the tagged entry as a shortcut. The view's tag must be a VoiceShortcut, or the cast
 * throws.
 */
final class ShortcutAddClickListener implements View.OnClickListener {
    final ChatTagClickListener tagListener;

    ShortcutAddClickListener(ChatTagClickListener tagListener){
        this.tagListener=tagListener;
    }
    @Override
    public final void onClick(View v) {
        // A false result is reported to the user as an already existing shortcut; only a
        // successful save refreshes the shortcut list.
        if (!VoiceListLoader.getInstance().addShortcut((VoiceShortcut)v.getTag())) {
            ToastUtil.showToast("已有此快捷,添加失败");
        } else {
            ChatDetailActivity.refreshShortcut(tagListener.activity, tagListener.activity.itemListener);
        }
    }
}
