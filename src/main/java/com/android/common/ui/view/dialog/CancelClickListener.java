/*
 * Dismisses the dialog it holds on a click, with no further callback.
 */
package com.android.common.ui.view.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭Dialog
 */
final class CancelClickListener implements View.OnClickListener {

	/**
	 * 需要关闭的dialog
	 */
	private final Dialog dialog;

	CancelClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
