/*
 * Holds the five TextViews of one recent-conversation row, so rebinding skips the lookups.
 */
package com.apps.supervoice.client.adapter;

import android.widget.TextView;

final class RecentViewHolder {

	final RecentAdapter adapter;
	
	RecentViewHolder(RecentAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView avatar;
	TextView name;
	TextView content;
	TextView extra;
	TextView time;
}
