/*
 * Receives the results of asynchronous queries run through AsyncQueryHandler on the content
 * resolver of the owning ContactLookup. For token 1 it reads the first row as contact id and
 * lookup key, builds the contact lookup URI and logs all three; other tokens do nothing with the
 * rows. The cursor is closed afterwards in every case.
 */
package com.apps.read.client.messaging;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

final class ContactQueryHandler extends AsyncQueryHandler {

	final ContactLookup owner;
	
	public ContactQueryHandler(ContactLookup contactLookup,
			ContentResolver contentResolver) {
		super(contentResolver);
		this.owner = contactLookup;
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
		
        switch (token) {
            case 1:
            	try {
            		Log.d("ContactHelper", "onQueryComplete()");
                	if (cursor != null && cursor.moveToFirst()) {
        				long contactId = cursor.getLong(0);
        				String lookupKey = cursor.getString(1);
        				Uri lookupUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
        				
        				Log.d("ContactHelper", "contactId=" + contactId);
        				Log.d("ContactHelper", "lookupKey=" + lookupKey);
        				Log.d("ContactHelper", "lookupUri=" + lookupUri);
                	}
				} catch (Throwable e) {
					if (cursor != null) {
						cursor.close();
					}
					throw e;
				}
            	break;
            default:
                break;
        }
        
        if (cursor != null) {
			cursor.close();
		}
		
	}

}
