/*
 * Opens the market chooser for the tapped row's app by indexing the activity's apps list with the
 * row position.
 */
package com.android.common.ui.recommend;

import android.view.View;
import android.widget.AdapterView;

final class RecommendItemClickListener implements AdapterView.OnItemClickListener {

	final RecommendAppsActivity activity;

	RecommendItemClickListener(RecommendAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions match the list because the adapter was built from the same apps list.
		RecommendApp app = (RecommendApp) activity.apps.get(position);
		RecommendAppsActivity.openMarketChooser(app.packageName, app.name);
	}
}
