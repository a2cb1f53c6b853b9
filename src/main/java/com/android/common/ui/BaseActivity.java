/*
 * Template for activities: onCreate sets the layout from getLayoutId, then calls initViews,
 * setListeners and initData in that order, so views exist before listeners are attached and data
 * is loaded. As the shared click listener, it finishes the activity for the back button id.
 */
package com.android.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import com.apps.supervoice.client.R;

public abstract class BaseActivity extends Activity implements View.OnClickListener{
	/**
	 * return the layout resource id
	 */
	protected abstract int getLayoutId();

	/**
	 * to find View
	 */
	protected abstract void initViews();

	/**
	 * to add listeners
	 */
	protected abstract void setListeners();

	/**
	 * initialize the data
	 */
	protected abstract void initData();
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
		// Every click reaches the subclass, including a back button click that has already called
		// finish.
		onViewClicked(view);
	}
	
	protected abstract void onViewClicked(View view);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initViews();
		setListeners();
		initData();
	}
}
