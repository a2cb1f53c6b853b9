// Stand-in for the Umeng feedback SDK (com.umeng.fb.UMFeedbackService): a plain dialog that takes the text;
// there is no feedback server, so no reply ever arrives.
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

public class UMFeedbackService {

    public static void enableNewReplyNotification(Context context, NotificationType type) {
    }

    public static void openUmengFeedbackSDK(Context context) {
        EditText input = new EditText(context);
        input.setHint("请输入您的意见");
        // Send has no listener, so it only closes the dialog and the typed text is dropped.
        new AlertDialog.Builder(context).setTitle("意见反馈").setView(input)
                .setPositiveButton("发送", null).setNegativeButton("取消", null).show();
    }
}
