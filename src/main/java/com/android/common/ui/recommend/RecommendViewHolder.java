/*
 * Caches the text views of one recommended-app row so a recycled row is rebound without looking
 * them up again.
 */
package com.android.common.ui.recommend;

import android.widget.TextView;

final class RecommendViewHolder {
	
	final RecommendAdapter adapter;

	RecommendViewHolder(RecommendAdapter adapter) {
		this.adapter = adapter;
	}

	TextView iconView;

	TextView titleView;

	TextView descriptionView;

	TextView downloadCountView;

	TextView downloadButton;

	TextView sizeView;
	
}
