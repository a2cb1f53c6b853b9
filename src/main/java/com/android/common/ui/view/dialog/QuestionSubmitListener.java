/*
 * Checks the title-and-question form when OK is pressed, and either shows a toast and keeps the
 * dialog open, or dismisses it and hands a VoiceShortcut to the caller's listener.
 */
package com.android.common.ui.view.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.common.util.ToastUtil;
import com.apps.read.client.info.VoiceShortcut;

/**
 * 问问的Dialog的监听事件
 */
final class QuestionSubmitListener implements View.OnClickListener {

	/**
	 * 标题 
	 */
	private final TextView titleView;

	/**
	 * 问题
	 */
	private final EditText questionText;
	/**
	 * 需要关闭的Dialog;
	 */
	private final Dialog dialog;
	private final android.view.View.OnClickListener listener;

	QuestionSubmitListener(TextView titleView, EditText questionText,
			Dialog dialog,
			android.view.View.OnClickListener clickListener) {
		this.titleView = titleView;
		this.questionText = questionText;
		this.dialog = dialog;
		this.listener = clickListener;
	}

	@Override
	public final void onClick(View v) {
		String titleString = titleView.getText().toString();
		String questionString = questionText.getText().toString();
		// The title is checked before the question, so only one toast is shown even when both are
		// empty.
		if (TextUtils.isEmpty(titleString)) {
			ToastUtil.showToast("\u6807\u9898\u4e0d\u80fd\u4e3a\u7a7a");
		} else if (TextUtils.isEmpty(questionString)) {
			ToastUtil.showToast("\u95ee\u9898\u4e0d\u80fd\u4e3a\u7a7a");
		} else {
			// A null listener still closes the dialog, but the entered text goes nowhere.
			dialog.dismiss();
			if (listener != null) {
				VoiceShortcut shortcut = new VoiceShortcut();
				// The question goes into code and the title into name.
				shortcut.code = questionString;
				shortcut.name = titleString;
				// The shortcut rides on the OK button's tag; a tag set earlier on that button is
				// replaced.
				v.setTag(shortcut);
				listener.onClick(v);
			}
		}
	}
}
