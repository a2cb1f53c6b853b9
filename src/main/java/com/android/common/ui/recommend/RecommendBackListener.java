/*
 * Click listener that finishes the recommended-apps activity; the same instance serves both title
 * bar buttons.
 */
package com.android.common.ui.recommend;

import android.view.View;

final class RecommendBackListener implements View.OnClickListener {

	final RecommendAppsActivity activity;

	RecommendBackListener(RecommendAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
