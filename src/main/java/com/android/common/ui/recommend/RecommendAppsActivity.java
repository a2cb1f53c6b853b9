/*
 * Screen listing recommended apps: initData fetches the shared list from RecommendAppManager,
 * keeps it in the apps field and hands it to a RecommendAdapter. Tapping or long-pressing a row
 * opens a market chooser for that app's package through openMarketChooser, and both title bar
 * buttons finish the activity.
 */
package com.android.common.ui.recommend;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.android.common.AppContextHolder;
import com.android.common.ui.BaseActivity;
import com.android.common.ui.view.CMTitleBar;
import com.apps.supervoice.client.R;

import java.util.List;

public class RecommendAppsActivity extends BaseActivity {

	private ListView listView;

	private CMTitleBar titleBar;

	/**
	 * Package-visible so the item listeners can map a row position back to its app; set in
	 * initData.
	 */
	List apps;

	@Override
	protected final void setListeners() {
		// BaseActivity.onClick already finishes the activity for this id, so onViewClicked adds
		// nothing for it.
		findViewById(R.id.btn_back).setOnClickListener(this);
		listView.setOnItemClickListener(new RecommendItemClickListener(this));
		listView.setOnItemLongClickListener(new RecommendItemLongClickListener(
				this));
		RecommendBackListener backListener = new RecommendBackListener(this);
		titleBar.setButtonListeners(backListener, backListener);
	}

	@Override
	protected final void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			break;
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.tool_manager_recommend_apps;
	}

	@Override
	protected final void initViews() {
		listView = (ListView) findViewById(R.id.lv_recommend_apps);
		titleBar = (CMTitleBar) findViewById(R.id.title_bar);
	}

	@Override
	protected final void initData() {
		apps = RecommendAppManager.getInstance().getApps();
		RecommendAdapter adapter = new RecommendAdapter(apps);
		listView.setAdapter(adapter);
	}

	public static void openMarketChooser(String packageName, String appName) {
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Both the inner intent and the chooser carry NEW_TASK because they are started from the
		// application context.
		Intent chooser = Intent.createChooser(intent, "请下载：" + appName);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppContextHolder.getApplication().startActivity(chooser);

	}

}
