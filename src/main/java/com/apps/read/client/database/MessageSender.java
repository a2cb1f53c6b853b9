/*
 * Dispatches a spoken or typed action to a handler and writes both sides of the exchange to the
 * chat history through MessageStore. Each question and answer is stored and then reported to the
 * ReplyListener with onStart followed by onFinished. Some actions answer at once, from SMS, the
 * clock or the local time. Others answer later, through a geocoding or chat-API callback that
 * holds this sender, the listener and the personId. Dialog actions record the question, show an
 * input dialog and leave the answer to a click listener.
 */
package com.apps.read.client.database;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.common.ui.view.dialog.DialogHelper;
import com.apps.read.client.chat.ChatApiClient;
import com.apps.read.client.chat2.MessageFormatter;
import com.apps.read.client.http.ResponseCallback;
import com.apps.read.client.h.AudioFocusHelper;
import com.apps.read.client.h.NetworkUtils;
import com.apps.read.client.info.MessageInfo;
import com.apps.read.client.location.LocationGeocoder;
import com.apps.read.client.messaging.SmsMessage;
import com.apps.read.client.messaging.SmsReader;
import com.apps.supervoice.client.ManagerApplaction;

public final class MessageSender {

    static private MessageSender instance;
    static public int MODE_ONE = 1;
    static public int MODE_TWO = 2;

    private MessageSender() {
    }

    /**
     * Lazily creates the single shared instance on the first call.
     */
    public static MessageSender getInstance() {
        if (instance == null) {
            instance = new MessageSender();
        }
        return instance;
    }

    /**
     * listener is passed to the dialogs as their second button handler. The answer handlers are
     * created here with the same personId and callback, so replies are stored under the same
     * person as the question.
     */
    public void handleAction(final Activity activity, String action, final long personId, final ReplyListener callback, View.OnClickListener listener) {
        // An empty action or a missing callback ends the call without storing or requesting
        // anything.
        if (TextUtils.isEmpty(action) || callback == null) {
            return;
        } else if (action.equals("天气预报")) {
            LocationGeocoder.getInstance().requestAddress(new WeatherCallback(this, callback, personId));
        } else if (action.equals("现在位置") || action.equals("我现在位置")) {
            recordQuestion(action, personId, callback);
            LocationGeocoder.getInstance().requestAddress(new LocationCallback(this, callback, personId));
        } else if ((action.equals("最近短信") || action.equals("我的短信"))) {
            recordQuestion(action, personId, callback);
            SmsMessage sms = SmsReader.getInstance().readLatestSms();
            String content = String.format("最近短信\n来自 %s 的短信\n短信内容是，%s", sms.sender, sms.content);
            recordAnswer(MessageFormatter.getInstance().toTextResponseAlt(content), personId, callback);
        } else if (action.equals("地图搜索")) {
            recordQuestion(action, personId, callback);
            DialogHelper.showTwoLineMessageDialog(activity, "地图搜索", "请输入公交/地铁/商家等名称", new MapSearchListener(this, personId, callback),
                    listener);
            callback.onDialogShown();
        } else if (action.equals("查询软件")) {
            recordQuestion(action, personId, callback);
            DialogHelper.showTwoLineMessageDialog(activity, "查询软件", "请输入软件名称或类型", new AppSearchListener(this, personId, callback, activity),
                    listener);
            callback.onDialogShown();
        } else if (action.equals("地图导航")) {
            recordQuestion(action, personId, callback);
            DialogHelper.showTripInputDialog(activity, new MapNavigationListener(this, personId, callback, activity),
                    listener);
            callback.onDialogShown();
        } else if (action.equals("现在时刻")) {
            recordQuestion(action, personId, callback);
            if (NetworkUtils.isNetworkAvailable()) {
                requestAnswer(action, personId, callback);
            } else {
                String relativeText = AudioFocusHelper.formatRelativeTime(ManagerApplaction.getInstance(), System.currentTimeMillis());
                recordAnswer(MessageFormatter.getInstance().toTextResponseAlt(relativeText), personId, callback);
            }
        } else {
            recordQuestion(action, personId, callback);
            requestAnswer(action, personId, callback);
        }
    }

    /**
     * Stores a question row and reports it with isQuestion true. The text is formatted with
     * toTextResponse. It differs from recordAnswer in that formatting, in the fourth MessageInfo
     * argument (0 here, 1 there) and in the isQuestion flag.
     */
    static void recordQuestion(String question, long personId, ReplyListener callback) {
        String message = MessageFormatter.getInstance().toTextResponse(question);
        MessageInfo info = new MessageInfo(0, message, System.currentTimeMillis(), 0, 1, personId);
        MessageStore.getInstance().insertHistory(info);
        callback.onStart();
        callback.onFinished(true, question);
    }

    /**
     * Stores answer exactly as given, so callers format it first. ChatReplyCallback is the
     * exception and stores the raw reply content.
     */
    static void recordAnswer(String answer, long personId, ReplyListener callback) {
        MessageInfo info = new MessageInfo(0, answer, System.currentTimeMillis(), 1, 1, personId);
        MessageStore.getInstance().insertHistory(info);
        callback.onStart();
        callback.onFinished(false, answer);
    }

    /**
     * Returns right after starting the request.
     */
    final void requestAnswer(String question, long personId, ReplyListener callback) {
        ResponseCallback responseCallback = new ChatReplyCallback(this, callback, personId);
        // The reply, or the failure, arrives through ChatReplyCallback.
        ChatApiClient.getInstance().requestChat(question, responseCallback);
    }
}
