/*
 * Checks a single-line input when OK is pressed: empty input shows a toast and keeps the dialog
 * open, otherwise the dialog closes and the text goes to the listener.
 */
package com.android.common.ui.view.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.common.util.ToastUtil;

/**
 * 输入一行文字 
 */
final class TextInputClickListener implements View.OnClickListener {

	
	private final EditText inputText;

	/**
	 * 需要关闭的Dialog;
	 */
	private final Dialog dialog;
	private final View.OnClickListener listener;

	TextInputClickListener(EditText inputText,
			Dialog dialog,
			View.OnClickListener clickListener) {
		this.inputText = inputText;
		this.dialog = dialog;
		this.listener = clickListener;
	}

	@Override
	public final void onClick(View v) {
		String inputString = inputText.getText().toString();
		// Only a missing or zero-length string counts as empty; whitespace passes.
		if (TextUtils.isEmpty(inputString)) {
			ToastUtil.showToast("\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
		} else {
			dialog.dismiss();
			if (listener != null) {
				// The entered text is passed as a plain String in the OK button's tag.
				v.setTag(inputString);
				listener.onClick(v);
			}
		}
	}
}
