/*
 * Caches a row's text view in the row's tag so that recycled rows skip findViewById.
 */
package com.android.common.ui.view.dialog;

import android.widget.TextView;

final class ListItemViewHolder {
	final StringListAdapter adapter;
	TextView nameView;

	ListItemViewHolder(StringListAdapter adapter) {
		this.adapter = adapter;
	}
}
