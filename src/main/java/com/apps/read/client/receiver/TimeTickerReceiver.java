/*
 * Speaks the time on the hour and at half past through TtsPlayer when the SWITCH_CLOCK setting, on
 * by default, is enabled. Each broadcast reads the current hour and minute. Only between 8:00 and
 * 22:59 does it build a Chinese announcement, using the LANGUAGE_CLOCK_TYPE setting, default 0, as
 * the speech type.
 */
package com.apps.read.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.common.util.SettingsStore;
import com.apps.read.client.chat.TtsPlayer;
import com.apps.read.client.info.TtsRequest;

import java.util.Calendar;

public class TimeTickerReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    if (SettingsStore.getBoolean("SWITCH_CLOCK", true)) {
      Calendar now = Calendar.getInstance();
      int hour = now.get(Calendar.HOUR_OF_DAY);
      int min = now.get(Calendar.MINUTE);
      // HOUR_OF_DAY runs from 0 to 23, so speech is limited to hours 8 through 22.
      if ((hour > 7) && (hour < 23)) {
        String text = null;
        // At 14:30 the text ends in the half-hour suffix, at 14:00 in the on-the-hour suffix, and
        // at 14:17 text stays null.
        if (min == 30) {
          text = "现在时刻，" + hour + "点半";
        } else if (min == 0) {
          text = "现在时刻，" + hour + "点整";
        }
        TtsRequest speech = new TtsRequest();
        speech.type = SettingsStore.getInt("LANGUAGE_CLOCK_TYPE", 0);
        speech.text = text;
        // Other minutes have no text; queuing them would stall the requests behind.
        if (text != null) TtsPlayer.getInstance().enqueue(speech, null);
      }
      // This is logged for every broadcast while the switch is on, including outside the speaking
      // hours.
      Log.d("TimeTickerReceiver", "hour=" + hour + "   min=" + min);
    }
  }
}
