/*
 * List adapter that shows installed activities (ResolveInfo) as rows with an icon, a label and a
 * last-update date. Rows reuse inflated views through an AppViewHolder kept in each view's tag.
 * Icons wider than the app's own icon width are scaled down to it, and every icon view is sized to
 * that width as a square.
 */
package com.apps.supervoice.client.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.read.client.h.DrawableScaler;
import com.apps.supervoice.client.ManagerApplaction;
import com.apps.supervoice.client.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class AppAdapter extends BaseAdapter {

	private List apps;
	private int selectedPosition = -1; 
	private LayoutInflater inflater;
	/**
	 * The constructor replaces 55 with ManagerApplaction's icon width, which is 75 if that lookup
	 * fails.
	 */
	private int iconSize = 55;
	
	public AppAdapter() {
		inflater = (LayoutInflater)ManagerApplaction.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		iconSize = ManagerApplaction.getInstance().getIconWidth();
	}
	
	/**
	 * Returns null when there is no list or when position is at or past its end. getView then
	 * skips binding the row.
	 */
	private ResolveInfo getItemInfo(int position) {
		if (apps != null && apps.size() > position) {
			return (ResolveInfo)apps.get(position);
		}
		
		return null;
	}
	
	/**
	 * The first call keeps the caller's list itself. Later calls with another list clear that same
	 * list and refill it, so the first caller's list changes too.
	 */
	public final void setData(List infos) {
		if (apps == null || apps == infos) { 
			apps = infos;
		} else {
			apps.clear();
			apps.addAll(infos);
		}
		
		this.notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		return apps == null ? 0 : apps.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemInfo(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		AppViewHolder holder = null;
		
		// On the first use of a row, the layout is inflated once and its views are cached in the
		// holder. Recycled rows take the holder back from the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.item_appinfo, null);
			
			holder = new AppViewHolder(this);
			holder.icon = (TextView)view.findViewById(R.id.tvIcon);
			holder.label = (TextView)view.findViewById(R.id.tvName);
			holder.date = (TextView)view.findViewById(R.id.tvDate);
			holder.extra = (TextView)view.findViewById(R.id.tvExtra);
			
			view.setTag(holder);
		} else {
			holder = (AppViewHolder)view.getTag();
		}
		
		ResolveInfo info = getItemInfo(position);
		if (info != null) {
			PackageManager pm = ManagerApplaction.getInstance().getPackageManager();
			
			Drawable icon = info.loadIcon(pm);
			holder.icon.setBackground(icon);

			CharSequence name = info.loadLabel(pm);
			holder.label.setText(name);
			
			// A failed lookup is only logged, and the date is left blank.
			try {
				PackageInfo pi = pm.getPackageInfo(info.activityInfo.packageName, PackageManager.GET_PERMISSIONS);
				
				// lastUpdateTime is in milliseconds since the epoch. It is shown as year-month-day
				// in the device's default time zone.
				Date updateDate = new Date(pi.lastUpdateTime);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String s = sdf.format(updateDate);
				holder.date.setText(s);
			} catch(Exception e) {
				e.printStackTrace();
				holder.date.setText("");
			}
			
        	// Example with iconSize 75: a 96-wide icon is replaced by a 75x75 scaled copy, while a
        	// 48-wide icon stays as set above. In both cases the view is then fixed at 75 by 75.
        	if (icon.getIntrinsicWidth() > iconSize) {
        		Drawable drawable = DrawableScaler.scaleDrawable(icon, iconSize, iconSize);
        		holder.icon.setBackground(drawable);
        	}
        	
        	holder.icon.setWidth(iconSize);
        	holder.icon.setHeight(iconSize);
        }
		
		return view;
	}
	
}
