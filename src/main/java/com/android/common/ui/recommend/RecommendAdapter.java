/*
 * List adapter that shows each recommended app as a row of text views and opens the app's download
 * link when its download button is tapped. Rows are recycled: a view holder is created with each
 * newly inflated row, stored as the row's tag and reused on later calls. The adapter itself
 * listens to every download button and finds the tapped app from the RecommendApp stored in the
 * button's tag.
 */
package com.android.common.ui.recommend;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.common.AppContextHolder;
import com.android.common.util.LogUtil;
import com.android.common.util.ToastUtil;
import com.apps.supervoice.client.ManagerApplaction;
import com.apps.supervoice.client.R;

import java.util.List;

public final class RecommendAdapter extends BaseAdapter implements
		View.OnClickListener {

	private List apps;
	private LayoutInflater inflater = null;
	private PackageManager packageManager;

	public RecommendAdapter(List apps) {
		this.apps = apps;
		this.inflater = (LayoutInflater) ManagerApplaction.getInstance()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.packageManager = AppContextHolder.getApplication()
				.getApplicationContext().getPackageManager();
	}

	/**
	 * Returns null when no list was given or the position is past the end, e.g. position 3 of a
	 * 3-item list.
	 */
	private RecommendApp getApp(int position) {
		if (apps == null || apps.size() <= position) {
			return null;
		}
		return (RecommendApp) apps.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return apps == null ? 0 : apps.size();
	}

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tool_manager_recommend_apps_item, null);
			holder = new RecommendViewHolder(this);
			holder.iconView = (TextView) convertView.findViewById(R.id.tv_recommend_app_icon_image);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_recommend_app_title_text);
			holder.downloadCountView = (TextView) convertView.findViewById(R.id.tv_recommend_app_download_count_text);
			holder.sizeView = (TextView) convertView.findViewById(R.id.tv_recommend_app_size_text);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_recommend_app_description_text);
			holder.downloadButton = (TextView) convertView.findViewById(R.id.tv_recommend_app_download_btn);
			// Storing the holder lets a recycled row skip the findViewById lookups.
			convertView.setTag(holder);

		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}
		RecommendApp app = getApp(position);
		// When no app exists for the position, the row is returned without being rebound.
		if (app != null) {
			// The icon is set as the background of a text view, from the resource id parsed out of
			// the entry.
			holder.iconView.setBackgroundResource(app.iconResId);
			holder.titleView.setText(app.name);
			holder.downloadCountView.setText(app.downloadCount + "次下载");
			holder.sizeView.setText(app.size);
			holder.descriptionView.setText(app.description);
			// The tag is set on every bind, so a recycled button always points to the app of its
			// current row.
			holder.downloadButton.setTag(app);
			holder.downloadButton.setOnClickListener(this);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// A button without an app tag falls to the else branch and shows an error toast.
		RecommendApp app = (RecommendApp) v.getTag();
		if (app != null) {
			String url = app.url;
			LogUtil.logDebug("RecommendAppsAdpater", "url=" + url);
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK is needed because the activity is started from the application context, not
			// from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppContextHolder.getApplication().startActivity(intent);
		} else {
			ToastUtil.showToast("下载出错请重启软件。");
		}
	}

}
