/*
 * Dismisses the dialog it holds whenever the view it is attached to is clicked, and does nothing
 * else.
 */
package com.android.common.ui.view.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭Dialog
 */
final class ButtonDismissClickListener implements View.OnClickListener {

	/**
	 * 需要关闭的dialog
	 */
	private final Dialog dialog;

	ButtonDismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
