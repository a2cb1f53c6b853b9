/*
 * Dismisses the dialog it holds when clicked, and passes nothing on.
 */
package com.android.common.ui.view.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭Dialog
 */
final class DismissClickListener implements View.OnClickListener {

	/**
	 * 需要关闭的dialog
	 */
	private final Dialog dialog;

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
