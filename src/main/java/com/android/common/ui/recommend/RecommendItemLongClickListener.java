/*
 * Opens the market chooser for the long-pressed row's app, found by indexing the activity's apps
 * list with the row position.
 */
package com.android.common.ui.recommend;

import android.view.View;
import android.widget.AdapterView;

final class RecommendItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final RecommendAppsActivity activity;

	RecommendItemLongClickListener(RecommendAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		RecommendApp app = (RecommendApp) activity.apps.get(position);
		RecommendAppsActivity.openMarketChooser(app.packageName, app.name);
		// Returning true consumes the long press, so no regular item click follows it.
		return true;
	}

}
