/*
 * List adapter that shows voice language entries (LanguageTypeInfo) with a name, a code and a
 * voice label picked from the entry's index. setData keeps the caller's list itself and refreshes
 * the view. Rows reuse views through a LanguageViewHolder stored in each view's tag.
 */
package com.apps.supervoice.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.read.client.info.LanguageTypeInfo;
import com.apps.supervoice.client.ManagerApplaction;
import com.apps.supervoice.client.R;

import java.util.List;

public final class LanguageAdapter extends BaseAdapter {

	private List languages;
	private LayoutInflater inflater;
	
	public LanguageAdapter() {
		inflater = (LayoutInflater)ManagerApplaction.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Returns null for a missing list or for a position at or past the end. getItem also goes
	 * through here.
	 */
	public final LanguageTypeInfo getLanguage(int position) {
		if (languages != null && languages.size() > position) {
			return (LanguageTypeInfo)languages.get(position);
		}
		
		return null;
	}
	
	/**
	 * Holds a reference to the given list, not a copy, so later changes to that list show after
	 * the next refresh.
	 */
	public final void setData(List infos) {
		languages = infos;
		
		this.notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		return languages == null ? 0 : languages.size();
	}

	@Override
	public final Object getItem(int position) {
		return getLanguage(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		LanguageViewHolder holder = null;
		
		if (view == null) {
			view = inflater.inflate(R.layout.item_language, null);
			
			holder = new LanguageViewHolder(this);
			holder.name = (TextView)view.findViewById(R.id.tvName);
			holder.code = (TextView)view.findViewById(R.id.tvCode);
			holder.gender = (TextView)view.findViewById(R.id.tvGender);
			
			view.setTag(holder);
		} else {
			holder = (LanguageViewHolder)view.getTag();
		}
		
		LanguageTypeInfo info = getLanguage(position);
		if (info != null) {
        	holder.name.setText(info.name);
        	holder.code.setText(info.code);
        	
        	// Indexes 0 to 3 each pick a fixed label. Any other index keeps this default, which is
        	// the same as the label for index 0.
        	String s = "女";
			if (info.index == 0) {
				s = "女";
			} else if (info.index == 1) {
				s = "男";
			} else if (info.index == 2) {
				s = "女童";
			} else if (info.index == 3) {
				s = "唐老鸭";
			}
			
        	holder.gender.setText(s);
        }
		
		return view;
	}
	
}
