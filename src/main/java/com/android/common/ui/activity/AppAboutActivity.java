/*
 * About screen that shows a scrollable text, hides a title text view, displays the app's version
 * name and offers a button that starts an update check. The update button goes through
 * BaseActivity's click dispatch to onViewClicked, while the title bar's first button gets its own
 * listener that finishes the activity.
 */
package com.android.common.ui.activity;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.android.common.ui.BaseActivity;
import com.android.common.ui.view.CMTitleBar;
import com.android.common.util.AppInfo;
import com.apps.supervoice.client.R;
import com.umeng.update.UmengUpdateAgent;

public class AppAboutActivity extends BaseActivity {

	private TextView hiddenTextView;

	private TextView versionView;

	private CMTitleBar titleBar;

	@Override
	protected final void setListeners() {
		findViewById(R.id.tv_update_btn).setOnClickListener(this);
		// Only the first title bar button gets a listener; the second is given null.
		titleBar.setButtonListeners(new AboutBackListener(this), null);
	}

	@Override
	protected final void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.tv_update_btn:
			UmengUpdateAgent.setUpdateOnlyWifi(false); // 非Wi-Fi网络下也检查更新
			// The listener is registered before update is called, so the check's result reaches
			// it.
			UmengUpdateAgent.setUpdateListener(new AboutUpdateListener(this));
			UmengUpdateAgent.update(this);
			break;
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.tool_manager_about;
	}

	@Override
	protected final void initViews() {
		hiddenTextView = (TextView) findViewById(R.id.tv_about_title_hidden_text);
		TextView textView = (TextView) findViewById(R.id.tv_about_text);
		textView.setMovementMethod(new ScrollingMovementMethod());
		hiddenTextView.setVisibility(View.INVISIBLE);
		versionView = (TextView) findViewById(R.id.tv_version);
		// Creates the AppInfo singleton first, because its constructor stores the Application that
		// getVersionName reads.
		AppInfo.getInstance();
		versionView.setText(AppInfo.getVersionName());

		// Must be found here, since setListeners runs after initViews and uses titleBar.
		titleBar = (CMTitleBar) findViewById(R.id.title_bar);
	}

	@Override
	protected final void initData() {
	}
}
