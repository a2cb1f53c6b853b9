/*
 * Combines a chat-time label formatter with audio routing calls. formatRelativeTime builds a day
 * prefix, a period-of-day label and the clock time. enableSpeaker and requestFocus get the
 * AudioManager from the application instance on each call.
 */
package com.apps.read.client.h;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.apps.supervoice.client.ManagerApplaction;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class AudioFocusHelper {

    /**
     * Formats the timestamp as month and day with unit characters, in the default time zone.
     */
    private static String formatDate(long time) {
        SimpleDateFormat sdfDate = new SimpleDateFormat();
        String s = "MM月dd日";

        sdfDate.applyPattern(s);

        return sdfDate.format(time);
    }

    public static String formatRelativeTime(Context context, long time) {
        String text = "";

        // 相对日期名称的字符串数组资源
        String[] days = context.getResources().getStringArray(
                2131034122);

        // 按一年中的天数比较
        Calendar msgCal = Calendar.getInstance();
        msgCal.setTimeInMillis(time);
        int msgDay = msgCal.get(Calendar.DAY_OF_YEAR);

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(System.currentTimeMillis());
        int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);

        // Day numbers are compared within the year. A difference of 0 adds no prefix, 1 uses entry
        // 1 of the string array, and 2 or more uses the date. A message whose day of the year is
        // later than today's, as with one from last December, also shows the date.
        if (nowDay >= msgDay) {
            switch (nowDay - msgDay) {
                case 0:// 今天
                    break;
                case 1:// 昨天
                    text += days[nowDay - msgDay];
                    break;
                default:
                    text += formatDate(time);
                    break;
            }
        } else {// 跨年的话显示日期
            text += formatDate(time);
        }

        String timeLable = "";

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        Log.d("shike", "hour=" + hour);

        // Hours 0–6, 7–9, 10–11, 12, 13–18 and 19–23 each get their own period label. For example,
        // a message from yesterday at 14:05 reads as the yesterday entry, then the afternoon
        // label, then 14:05.
        if (hour >= 0 && hour <= 6) {
            timeLable = "凌晨";
        } else if (hour > 6 && hour <= 9) {
            timeLable = "早上";
        } else if (hour > 9 && hour < 12) {
            timeLable = "上午";
        } else if (hour == 12) {
            timeLable = "中午";
        } else if (hour > 12 && hour <= 18) {
            timeLable = "下午";
        } else if (hour > 18 && hour <= 24) {
            timeLable = "晚上";
        }

        text += timeLable;

        SimpleDateFormat dateFormat = new SimpleDateFormat();
        dateFormat.applyPattern("HH:mm");
        text += dateFormat.format(time);

        return text;
    }

    public static void enableSpeaker() {
        AudioManager audioManager = (AudioManager)ManagerApplaction
                .getInstance().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Takes transient audio focus on the music stream, where the speech is played.
     */
    public static void requestFocus() {
        AudioManager audioManager = (AudioManager)ManagerApplaction
                .getInstance().getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

}
