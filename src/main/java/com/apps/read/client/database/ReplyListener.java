package com.apps.read.client.database;

/**
 * 与用户对话时的回复监听器
 */
public interface ReplyListener {

    /**
     * 加载开始。
     */
    void onStart();

    /**
     * 显示提示消息
     */
    void onMessage(String prompt);

    /**
     * 加载结束。
     */
    void onFinished(boolean isQuestion, String content);

    /**
     * 提问或回答时弹出输入框
     */
    void onDialogShown();
}
