/*
 * Holds the name, code and voice-label views of one language row for reuse.
 */
package com.apps.supervoice.client.adapter;

import android.widget.TextView;

final class LanguageViewHolder {
	
	final LanguageAdapter adapter;
	
	LanguageViewHolder(LanguageAdapter adapter) {
		this.adapter = adapter;
	}

	TextView name;
	TextView code;
	TextView gender;
}
