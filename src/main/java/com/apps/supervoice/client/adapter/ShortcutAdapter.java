/*
 * List adapter that shows shortcut entries (ShortcutInfo) in the app-row layout, with only the
 * icon and the name visible. Each icon comes from the resource id in the entry's type field and is
 * always scaled to the app's icon width. setData keeps the caller's list and refreshes the view.
 */
package com.apps.supervoice.client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.read.client.h.DrawableScaler;
import com.apps.read.client.info.ShortcutInfo;
import com.apps.supervoice.client.ManagerApplaction;
import com.apps.supervoice.client.R;

import java.util.List;

public final class ShortcutAdapter extends BaseAdapter {

	private List shortcuts;
	private int selectedPosition = -1; 
	private LayoutInflater inflater;
	private int iconSize = 55;
	
	public ShortcutAdapter() {
		inflater = (LayoutInflater)ManagerApplaction.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		iconSize = ManagerApplaction.getInstance().getIconWidth();
	}
	
	/**
	 * Returns null for a missing list or for a position at or past its end.
	 */
	public final ShortcutInfo getShortcut(int position) {
		if (shortcuts != null && shortcuts.size() > position) {
			return (ShortcutInfo)shortcuts.get(position);
		}
		
		return null;
	}
	
	public final void setData(List infos) {
		shortcuts = infos;
		
		this.notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		return shortcuts == null ? 0 : shortcuts.size();
	}

	@Override
	public final Object getItem(int position) {
		return getShortcut(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		ShortcutViewHolder holder = null;
		
		if (view == null) {
			view = inflater.inflate(R.layout.item_appinfo, null);
			
			holder = new ShortcutViewHolder(this);
			holder.icon = (TextView)view.findViewById(R.id.tvIcon);
			holder.label = (TextView)view.findViewById(R.id.tvName);
			holder.subtitle = (TextView)view.findViewById(R.id.tvDate);
			holder.detail = (TextView)view.findViewById(R.id.tvExtra);
			
			// The date and extra views are hidden once, at inflation. Recycled rows keep that
			// state, so binding never needs to hide them again.
			holder.subtitle.setVisibility(View.GONE);
			
			holder.detail.setVisibility(View.GONE);
			
			view.setTag(holder);
		} else {
			holder = (ShortcutViewHolder)view.getTag();
		}
		
		ShortcutInfo info = getShortcut(position);
		if (info != null) {
			// info.type is used as a drawable resource id.
			Drawable icon = ManagerApplaction.getInstance().getResources().getDrawable(info.type);
			
        	// Unlike AppAdapter, scaling always happens here: a 48-wide icon and a 96-wide icon
        	// both end up iconSize square.
        	Drawable drawable = DrawableScaler.scaleDrawable(icon, iconSize, iconSize);
        	holder.icon.setBackground(drawable);
        	
        	holder.label.setText(info.name);
        }
		
		return view;
	}
	
}
