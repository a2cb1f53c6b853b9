/*
 * Dismisses the dialog it holds when clicked, passing nothing on.
 */
package com.android.common.ui.view.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭Dialog
 */
final class CloseClickListener implements View.OnClickListener {

	/**
	 * 需要关闭的dialog
	 */
	private final Dialog dialog;

	CloseClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
