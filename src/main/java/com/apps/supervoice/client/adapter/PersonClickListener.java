/*
 * Opens PersonInfoActivity for the tapped avatar and passes the Long id from the view's tag as the
 * PersonId extra. Request code 1 sends the result back to the chat activity's onActivityResult.
 */
package com.apps.supervoice.client.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.apps.supervoice.client.ui.PersonInfoActivity;

final class PersonClickListener implements OnClickListener {

	final MessageAdapter adapter;
	
	PersonClickListener(MessageAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.activity,PersonInfoActivity.class);

		Long pid = (Long) view.getTag();
		intent.putExtra("PersonId", pid);
		
		adapter.activity.startActivityForResult(intent, 1);
	}

}
