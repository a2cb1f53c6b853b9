/*
 * When message content is tapped, reads the Integer row position from the view's tag and asks the
 * chat activity to play that message.
 */
package com.apps.supervoice.client.adapter;

import android.view.View;
import android.view.View.OnClickListener;

final class PlayClickListener implements OnClickListener {

	final MessageAdapter adapter;
	
	PlayClickListener(MessageAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
        int pos = (Integer) v.getTag();
        adapter.activity.playMessage(pos);
	}

}
