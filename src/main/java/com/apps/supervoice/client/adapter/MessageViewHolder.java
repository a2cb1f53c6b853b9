/*
 * Holds the time, avatar and content views of one chat row for reuse.
 */
package com.apps.supervoice.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {

	TextView time;
	ImageView avatar;
	TextView content; 
	
}
