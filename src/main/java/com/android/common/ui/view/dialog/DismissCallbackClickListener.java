/*
 * Dismisses the dialog and then passes the same click on to an optional listener, so the callback
 * runs with the dialog already closing.
 */
package com.android.common.ui.view.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 先关闭Dialog 再进行事件处理 
 */
final class DismissCallbackClickListener implements View.OnClickListener {

	/**
	 * 需要关闭的dialog
	 */
	private final Dialog dialog;
	
	/**
	 * 处理事件的监听 
	 */
	private final View.OnClickListener listener;

	DismissCallbackClickListener(Dialog dialog,View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		// Dismissing comes first; a null listener makes this a plain close.
		dialog.dismiss();
		
		if (listener!=null) {
			listener.onClick(v);
		}
	}
}
