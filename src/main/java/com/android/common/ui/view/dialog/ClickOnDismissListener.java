/*
 * Turns a dialog dismissal into a click callback, so a View.OnClickListener can react however the
 * dialog closes.
 */
package com.android.common.ui.view.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * 当Dialog消失的监听 
 */
final class ClickOnDismissListener implements DialogInterface.OnDismissListener {

	
	private final View.OnClickListener listener;

	ClickOnDismissListener(final View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		if (listener!=null) {
			// There is no clicked view, so the listener receives null and must not use its
			// argument.
			listener.onClick(null);
		}
	}
	
}
