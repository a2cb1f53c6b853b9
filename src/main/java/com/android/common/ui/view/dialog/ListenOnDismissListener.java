/*
 * Calls a click listener, with a null view, whenever the dialog it is set on is dismissed for any
 * reason.
 */
package com.android.common.ui.view.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * 自定义Dialog消失事件监听
 */
final class ListenOnDismissListener implements DialogInterface.OnDismissListener {

	/**
	 * 事件处理监听
	 */
	private final View.OnClickListener listener;

	ListenOnDismissListener(final View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		if (listener!=null) {
			// The null argument means the listener cannot tell how the dialog was closed.
			listener.onClick(null);
		}
	}
}
