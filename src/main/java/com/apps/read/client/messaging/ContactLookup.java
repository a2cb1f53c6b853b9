/*
 * Resolves a phone number to a contact by querying the contacts provider's phone-lookup filter
 * URI, retrying the legacy Contacts.Phones filter if that query throws. The first matching row
 * becomes a ContactInfo with its id and display name. The lookup itself is static and synchronous;
 * the lazily created singleton holds a ContactQueryHandler bound to the application's content
 * resolver.
 */
package com.apps.read.client.messaging;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.apps.supervoice.client.ManagerApplaction;

public final class ContactLookup {

	private final ContactQueryHandler queryHandler;
    
	private static ContactLookup instance = null;
	
	/**
	 * Column order matches the indexes read in ContactQueryHandler.onQueryComplete: 0 is the
	 * contact id, 1 the lookup key.
	 */
	static final String[] CONTACT_PROJECTION = {
        ContactsContract.Contacts._ID,          // 0
        ContactsContract.Contacts.LOOKUP_KEY,   // 1
    };
	
	private ContactLookup() {
    	final Context context = ManagerApplaction.getInstance();
		this.queryHandler = new ContactQueryHandler(this, context.getContentResolver());
    }
	
	public static final ContactInfo findContactByPhone(String phone) {
		
		ContactInfo contactInfo = null;
		
		// A null or empty number skips every query and the method returns null.
		if (!TextUtils.isEmpty(phone)) {
			ContentResolver resolver = ManagerApplaction.getInstance().getContentResolver();
			String[] numberProject = { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME };
		    Cursor cursor = null;
		    
			try {
				// Uri.encode escapes characters such as '+' or spaces so the whole number stays
				// one path segment of the filter URI.
				cursor = resolver.query(
						Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone)), 
						numberProject, null, null, null);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					// fall back to the legacy contacts provider
					cursor = resolver.query(
							Uri.withAppendedPath(Contacts.Phones.CONTENT_FILTER_URL, Uri.encode(phone)), 
							numberProject, null, null, null);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			
		    // An empty result, or both queries failing and leaving cursor null, returns null.
		    if (cursor !=null && cursor.getCount() > 0 && cursor.moveToFirst()) {
		        // Indexes follow numberProject: 0 is PhoneLookup._ID and 1 is DISPLAY_NAME.
		        String displayName = cursor.getString(1);
				long contactId = cursor.getLong(0);
				String lookupKey = cursor.getString(1);
				Uri lookupUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
				
				Log.d("ContactHelper", "contactId=" + contactId);
				Log.d("ContactHelper", "lookupKey=" + lookupKey);
				Log.d("ContactHelper", "lookupUri=" + lookupUri);
				
				contactInfo = new ContactInfo();
				contactInfo.setContactId(contactId);
				contactInfo.setDisplayName(displayName);
		    }
		    
		    // Closed on the found and not-found paths alike once a cursor exists.
		    if (cursor != null) {
		    	cursor.close();
		    }
		}
		
		return contactInfo;
	}

	/**
	 * Built on first call from the application context and reused afterwards.
	 */
	public static ContactLookup getInstance() {
		if (instance == null) {
			instance = new ContactLookup();
		}
		return instance;
	}
	
}
