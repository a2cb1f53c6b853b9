/*
 * Holds the icon, label, subtitle and detail views of one shortcut row for reuse.
 */
package com.apps.supervoice.client.adapter;

import android.widget.TextView;

final class ShortcutViewHolder {

	final ShortcutAdapter adapter;
	
	ShortcutViewHolder(ShortcutAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView icon;
	TextView label;
	TextView subtitle;
	TextView detail;
}
