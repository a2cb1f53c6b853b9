/*
 * Handles broadcasts that carry a "state" extra, which the inline comments tie to the headset. A
 * state of 0 (headset removed) turns the speaker on through AudioFocusHelper. A state of 1
 * (headset plugged in) turns speakerphone off and sets normal audio mode. Intents without the
 * extra, or with any other value, change nothing.
 */
package com.apps.supervoice.client.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.apps.read.client.h.AudioFocusHelper;
import com.apps.supervoice.client.ManagerApplaction;

/**
 * 描述：耳机监听接收器 <br/>
 */
final class MainTabStateReceiver extends BroadcastReceiver {
    MainTabStateReceiver(MainTabActivity activity) {
        mainActivity = activity;
    }

    final MainTabActivity mainActivity;

    @Override
    public final void onReceive(Context context, Intent intent) {

        // getIntExtra's default of 0 is never used, because the value is read only after hasExtra
        // confirms it is present.
        if (intent.hasExtra("state")) {
            // 耳机拔出的时候
            if (intent.getIntExtra("state", 0) == 0) {
                AudioFocusHelper.enableSpeaker();
            }
            // 插上了耳机的时候
            else if (intent.getIntExtra("state", 0) == 1) {
                // The AudioManager is taken from the application instance, not from the receiver's
                // context argument.
                AudioManager audioManager = (AudioManager) ManagerApplaction
                        .getInstance().getSystemService(Context.AUDIO_SERVICE);
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
    }
}
