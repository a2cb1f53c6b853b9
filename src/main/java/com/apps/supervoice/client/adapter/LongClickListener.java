/*
 * Long-click handler for message text. It returns false, so the long click is not consumed and the
 * view's default handling still runs.
 */
package com.apps.supervoice.client.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

final class LongClickListener implements OnLongClickListener {

	final MessageAdapter adapter;
	
	LongClickListener(MessageAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final boolean onLongClick(View view) {
		return false;
	}

}
