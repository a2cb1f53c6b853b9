/*
 * Click listener that finishes the given about activity, used for a title bar button.
 */
package com.android.common.ui.activity;

import android.view.View;

final class AboutBackListener implements View.OnClickListener {

	final AppAboutActivity activity;

	AboutBackListener(AppAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
