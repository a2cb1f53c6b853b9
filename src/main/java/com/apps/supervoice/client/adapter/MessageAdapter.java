/*
 * Binds a chat's messages to list rows. Messages with status 1 use the self layout and status 0
 * uses the other-party layout. Each message name goes through MessageFormatter with the current
 * person name, and the result is shown as plain text or as HTML with clickable links. A time label
 * shows on the first row and wherever a message is more than 300000 later than the one before it.
 * Avatars come from two cached drawables. The content and avatar views carry tags that
 * PlayClickListener and PersonClickListener read to call back into ChatDetailActivity.
 */
package com.apps.supervoice.client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.read.client.chat2.FormattedMessage;
import com.apps.read.client.chat2.MessageFormatter;
import com.apps.read.client.chat2.ResultItem;
import com.apps.read.client.database.MessageStore;
import com.apps.read.client.h.AudioFocusHelper;
import com.apps.read.client.h.BackgroundLoader;
import com.apps.read.client.info.BookInfo;
import com.apps.read.client.info.MessageInfo;
import com.apps.supervoice.client.ManagerApplaction;
import com.apps.supervoice.client.R;
import com.apps.supervoice.client.ui.ChatDetailActivity;

import java.util.List;

public final class MessageAdapter extends BaseAdapter {

	private List messages;
	private String personName;
	private LayoutInflater inflater;
	
	private OnClickListener playClickListener;
	private OnClickListener personClickListener;
	
	/**
	 * Package-visible so the click listeners can start activities and call playMessage through it.
	 */
	ChatDetailActivity activity;
	
	/**
	 * Cover of the first message's book. It is null until a non-empty list is loaded, and getView
	 * retries the load while it is null.
	 */
	private Drawable selfIcon;
	/**
	 * Cover of the person with id 100. It is loaded at construction, and again in setData when
	 * icons is true.
	 */
	private Drawable otherIcon;
	
	public MessageAdapter(ChatDetailActivity activity) {
		playClickListener = new PlayClickListener(this);
		personClickListener = new PersonClickListener(this);
		
        // Uses only the application instance, so it can run before activity is stored.
        loadOtherIcon();
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
	}
	
	/**
	 * Does nothing on an empty list, which leaves selfIcon as it was.
	 */
	private void loadSelfIcon() {
		if (getCount() > 0) {
			MessageInfo info = getMessage(0);
			BookInfo book = info.getBook();
			selfIcon = BackgroundLoader.loadDrawableOrDefault(book.getCoverUrl(), ManagerApplaction.getInstance(), book.getProgress());
		}
	}
	
	private void loadOtherIcon() {
		// The fixed id 100 matches the tag getView gives to other-party avatars.
		BookInfo book = MessageStore.getInstance().queryPerson(100L);
		otherIcon = BackgroundLoader.loadDrawableOrDefault(book.getCoverUrl(), ManagerApplaction.getInstance(), book.getProgress());
	}
	
	/**
	 * Returns null when the list is null or empty, or when position is at or past its size.
	 */
	public final MessageInfo getMessage(int position) {
		if (messages != null && messages.size() > 0) {
			if (position < messages.size()) {
				return (MessageInfo)messages.get(position);
			} 
		} 
		
		return null;
	}
	
	/**
	 * The first call, or a call with the same list, keeps the caller's list. A different list
	 * later clears and refills the held one, so the first caller's list changes too. With icons
	 * true, both avatars are reloaded from the new data. Synchronized serializes overlapping
	 * setData calls.
	 */
	public synchronized final void setData(List list, boolean icons, String person) {
		if (messages != null && messages != list) {
			messages.clear();
			messages.addAll(list);
		} else {
			messages = list;
		}
		
		personName = person;
		
		if (icons) {
			loadSelfIcon();
			loadOtherIcon();
		}
		
		Log.d("ChatDetailAdapter", "notifyData（）");
		
	}
	
	@Override
	public final int getCount() {
		
		int count = 0;
		if (messages != null && messages.size() > 0) {
			count = messages.size();
		}
		
		Log.d("ChatDetailAdapter", "count=" + count);
		
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	/**
	 * Two view types let the list recycle a row only into a row with the same layout.
	 */
	public final int getViewTypeCount() { 
        return 2; 
    } 
	
	/**
	 * The status is used as the view type, so statuses must be 0 or 1 to stay inside
	 * getViewTypeCount.
	 */
	public final int getItemViewType(int position) { 
		MessageInfo message = getMessage(position);
        return message.getStatus(); 
    }

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		MessageViewHolder holder = null;
		
		int type = getItemViewType(position);
		
		// Because of the type split, a recycled view that arrives here already has the layout for
		// this row's status.
		if (view == null) {
			holder = new MessageViewHolder();
			
			if (type == 0) {
				view = inflater.inflate(R.layout.item_chat_other, null);
			} else if (type == 1) {
				view = inflater.inflate(R.layout.item_chat_self, null);
			}
			
			holder.content = (TextView)view.findViewById(R.id.tvContent);
			holder.time = (TextView)view.findViewById(R.id.tvTime);
			holder.avatar = (ImageView)view.findViewById(R.id.ivIcon);
			
			view.setTag(holder);
		} else {
			holder = (MessageViewHolder)view.getTag();
		}
		
		MessageInfo message = getMessage(position);
		
		if (message != null) {
			
			TextView tv = holder.content;
			
			String name = message.getName();
			
			MessageFormatter formatter = MessageFormatter.getInstance();
			// The returned code picks the rendering: a single link, a numbered list of links with
			// article titles, a numbered list of links with item info, or plain text.
			FormattedMessage formatted = formatter.parseResult(name, personName);
			
			if (formatted.code == 200000) { // link
	        	tv.setText(Html.fromHtml(String.format("<a href= \"%s \"><u>%s </u></a>", formatted.url, formatted.text)));
			} else if (formatted.code == 302000) { // list of links
				// Example with text T and two items: <P>T</P>, then 1 and a link to the first
				// detailUrl around its article, a line break, then the same for item 2.
				StringBuffer contents = new StringBuffer();
				contents.append(String.format("<P>%s</P>", formatted.text));
				
	        	for (int i = 0; i < formatted.items.size(); ++i) {
	        		ResultItem item = formatted.items.get(i);
	        		contents.append(String.format("%s<a href= \"%s \"><u>%s </u></a>", (i + 1) + "，", item.detailUrl, item.article));
	        		contents.append("<br>");
	        	}
		        
		        tv.setText(Html.fromHtml(contents.toString()));
				
			} else if (formatted.code == 308000) { // cook
				StringBuffer contents = new StringBuffer();
				contents.append(String.format("<P>%s</P>", formatted.text));
				
	        	for (int i = 0; i < formatted.items.size(); ++i) {
	        		ResultItem item = formatted.items.get(i);
	        		// Same as the list case, but each link's text is the item's info, and a fixed
	        		// label follows the number.
	        		contents.append(String.format("%s<a href= \"%s \"><u>%s </u></a>", (i + 1) + "，用料：", item.detailUrl, item.info));
	        		contents.append("<br>");
	        	}
		        
		        tv.setText(Html.fromHtml(contents.toString()));
		        
			} else { // text
				tv.setText(formatted.text);
			}
			
			// Makes links in the Html text respond to taps. Plain-text rows get it too.
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			
			// Example: previous message at 100000 and this one at 450000 give a diff of 350000,
			// which is over 300000, so the time shows. At 350000 the diff is 250000 and the label
			// is set GONE, which a recycled row needs if it was visible before.
			if (position != 0) {
				MessageInfo prevMessage = getMessage(position - 1);
				
				long diff = message.getUpdateTime() - prevMessage.getUpdateTime();
				
				boolean showTime = (diff > 5 * 60 * 1000);
				if (showTime) {
					holder.time.setVisibility(View.VISIBLE);
					holder.time.setText(AudioFocusHelper.formatRelativeTime(activity, message.getUpdateTime()));
				} else {
					holder.time.setVisibility(View.GONE);
				}
				
			} else {
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(AudioFocusHelper.formatRelativeTime(activity, message.getUpdateTime()));
			}
			
			if (message.getStatus() == 1) {
				// Retries here because the load in setData or the constructor may have found no
				// messages.
				if (selfIcon == null) {
					loadSelfIcon();
				}
				
				holder.avatar.setBackground(selfIcon);
			} else {
				holder.avatar.setBackground(otherIcon);
			}

			// The avatar tag is the Long id that PersonClickListener sends: getPersonId() for
			// self rows, 100 for the other party.
			if (message.getStatus() == 1) {
				holder.avatar.setTag(Long.valueOf(message.getPersonId()));
			} else {
				holder.avatar.setTag(Long.valueOf(100L));
			}
			
			holder.avatar.setOnClickListener(personClickListener);
			
			// PlayClickListener reads this position and passes it to the activity's playMessage.
			holder.content.setTag(Integer.valueOf(position));
			holder.content.setOnClickListener(playClickListener);
		}
		
		// A new listener is created on every bind, including rows that have no message.
		holder.content.setOnLongClickListener(new LongClickListener(this));
		
		return view;
	}
	
}
