/*
 * Wraps a list's item-click listener so that a click closes the dialog and hands on the caller's
 * tag through the clicked row.
 */
package com.android.common.ui.view.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 列表点击事件后Dialog关闭
 */
final class ItemClickWrapper implements OnItemClickListener {
	/**
	 * 
	 * 点击时的事件监听
	 */
	private final OnItemClickListener listener;
	/**
	 * 需要关闭的Dialog
	 */
	private final Dialog dialog;
	/**
	 * 设置给被点击项的tag
	 */
	private final Object tag;

	ItemClickWrapper(OnItemClickListener listener, Dialog dialog, Object tag) {
		this.listener = listener;
		this.dialog = dialog;
		this.tag = tag;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Without a listener, clicks do nothing and the dialog stays open.
		if (listener == null)
			return;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The caller's tag replaces the row's own tag before the listener reads it from
		// view.getTag().
		view.setTag(tag);
		listener.onItemClick(parent, view, position, id);
	}
}
