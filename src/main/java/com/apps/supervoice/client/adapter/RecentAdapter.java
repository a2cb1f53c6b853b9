/*
 * List adapter for recent conversations. Each MessageInfo row shows its book's title, the message
 * text run through MessageFormatter, a relative update time and the book's cover drawable. setData
 * keeps the caller's list and refreshes the view. Rows reuse views through a RecentViewHolder in
 * each view's tag.
 */
package com.apps.supervoice.client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.read.client.chat2.FormattedMessage;
import com.apps.read.client.chat2.MessageFormatter;
import com.apps.read.client.h.AudioFocusHelper;
import com.apps.read.client.h.BackgroundLoader;
import com.apps.read.client.info.MessageInfo;
import com.apps.supervoice.client.ManagerApplaction;
import com.apps.supervoice.client.R;

import java.util.List;

public final class RecentAdapter extends BaseAdapter {

	private List messages;
	private int selectedPosition = -1; 
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this with the app's icon width.
	 */
	private int iconSize = 55;
	
	public RecentAdapter() {
		inflater = (LayoutInflater)ManagerApplaction.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		iconSize = ManagerApplaction.getInstance().getIconWidth();
	}
	
	/**
	 * Returns null for a missing list or for a position at or past its end. getView then leaves
	 * the row unbound.
	 */
	public final MessageInfo getMessage(int position) {
		if (messages != null && messages.size() > position) {
			return (MessageInfo)messages.get(position);
		} 
		
		return null;
	}
	
	/**
	 * Keeps a reference to the given list rather than copying it.
	 */
	public final void setData(List infos) {
		messages = infos;
		this.notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public final Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		RecentViewHolder holder = null;
		
		if (view == null) {
			view = inflater.inflate(R.layout.item_recent, null);
			
			holder = new RecentViewHolder(this);
			holder.avatar = (TextView)view.findViewById(R.id.tvIcon);
			holder.name = (TextView)view.findViewById(R.id.tvName);
			// The message text goes into the view with id tvDate.
			holder.content = (TextView)view.findViewById(R.id.tvDate);
			holder.extra = (TextView)view.findViewById(R.id.tvInfo);
			holder.time = (TextView)view.findViewById(R.id.tvLastTime);
			
			view.setTag(holder);
		} else {
			holder = (RecentViewHolder)view.getTag();
		}
		
		MessageInfo info = getMessage(position);
		if (info != null) {
			holder.name.setText(info.getBook().getTitle());
			
			MessageFormatter formatter = MessageFormatter.getInstance();
			// The book title is passed as the second argument, where MessageAdapter passes the
			// chat's person name.
			FormattedMessage formatted = formatter.parseResult(info.getName(), info.getBook().getTitle());
			
        	// Only the plain text is shown here, even for results that MessageAdapter renders as
        	// links.
        	holder.content.setText(formatted.text);
        	
        	String s = AudioFocusHelper.formatRelativeTime(ManagerApplaction.getInstance(), info.getUpdateTime());
        	holder.time.setText(s);
        	
        	// Loaded again on each bind, from the book's cover URL and progress.
        	Drawable icon = BackgroundLoader.loadDrawableOrDefault(info.getBook().getCoverUrl(), ManagerApplaction.getInstance(), info.getBook().getProgress());
        	holder.avatar.setBackground(icon);
        }
		
		return view;
	}
	
}
