/*
 * Supplies a string array to a ListView, one ListItemView per row, filling each row's text view
 * from the array.
 */
package com.android.common.ui.view.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.common.AppContextHolder;

/**
 * 字符串列表的适配器
 */
public final class StringListAdapter extends BaseAdapter {
	/**
	 * A null array behaves as an empty list.
	 */
	private String[] items = null;
	private int selectedPosition = -1;
	@SuppressWarnings("unused")
	private int itemHeight = 55;

	public StringListAdapter(String[] items) {
		this.items = items;
	}

	private String itemAt(int position) {
		// Positions at or past the end, or a null array, give null instead of throwing.
		if (items == null || items.length <= position) {
			return null;
		}
		return items[position];
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public final Object getItem(int position) {
		return itemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the position, so ids follow array order.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ListItemView itemView = null;
		ListItemViewHolder holder = null;
		// A new row gets a holder stored in its tag; a recycled row takes its holder back from
		// that tag.
		if (convertView == null) {
			// Rows are built with the application context from AppContextHolder, not the parent's
			// context.
			itemView = new ListItemView(AppContextHolder.getContext());
			holder = new ListItemViewHolder(this);
			// The id must be the one ListItemView gives its text view.
			holder.nameView = (TextView) itemView
					.findViewById(538251362);

			itemView.setTag(holder);

			convertView = itemView;
		} else {
			holder = (ListItemViewHolder) convertView.getTag();
		}

		String item = itemAt(position);
		// A null string leaves the row's current text unchanged.
		if (item != null) {
			holder.nameView.setText(item);
		}

		return convertView;
	}

}
