/*
 * Caches the four TextViews of one app row, so getView need not look them up again when the row is
 * reused.
 */
package com.apps.supervoice.client.adapter;

import android.widget.TextView;

final class AppViewHolder {

	final AppAdapter adapter;
	
	AppViewHolder(AppAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView icon;
	TextView label;
	TextView date;
	TextView extra;
}
