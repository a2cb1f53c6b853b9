/*
 * Fetches the newest inbox message by sorting the SMS inbox on date descending and taking the
 * first row, then turns the sender address into a display name through ContactLookup. The
 * singleton holds no state; readLatestSms is static.
 */
package com.apps.read.client.messaging;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.apps.supervoice.client.ManagerApplaction;

public final class SmsReader {
	
	private static SmsReader instance;
	
	private SmsReader() {
	}
	
	public static final SmsReader getInstance() {
		if (instance == null) {
			instance = new SmsReader();
		}
		return instance;
	}
	
	/**
	 * Reads the newest inbox message and resolves the sender's name from the contacts.
	 * 
	 * @return the newest message, or null if there is none
	 */
	public static final SmsMessage readLatestSms() {
		SmsMessage sms = null;
		Cursor smsCursor = null;
		try {
			ContentResolver conres = ManagerApplaction.getInstance().getContentResolver();
			// Columns are read by name through getColumnIndex, so their order here does not
			// matter.
			String[] projection = { "_id", "address", "person", "body", "date" };
		    smsCursor = conres.query(Uri.parse("content://sms/inbox"), projection, null, null, "date desc");
		    // An empty inbox, or no SMS provider, leaves sms null.
		    if (smsCursor != null && smsCursor.moveToFirst()) {
		    	String smsID 		= smsCursor.getString(smsCursor.getColumnIndex("_id"));
		    	long smsPersonid 	= smsCursor.getLong(smsCursor.getColumnIndex("person"));
		    	String smsAddress 	= smsCursor.getString(smsCursor.getColumnIndex("address"));
		    	String smsContent 	= smsCursor.getString(smsCursor.getColumnIndex("body"));
		    	long smsDate 		= smsCursor.getLong(smsCursor.getColumnIndex("date"));
		    	
		    	String name = null;
		    	// A null or empty address skips the contact lookup and leaves name null in the
		    	// returned message.
		    	if (! TextUtils.isEmpty(smsAddress) && !TextUtils.isEmpty(smsAddress)) {
		    		// Called only to create the ContactLookup singleton; the lookup itself is
		    		// static.
		    		ContactLookup.getInstance();
		    		ContactInfo contactInfo = ContactLookup.findContactByPhone(smsAddress);
		    		// Name falls back nickname, then display name, then lookup key; for example, a
		    		// match with no nickname but a display name uses the display name, while an
		    		// unmatched address is used as the name itself.
		    		if (contactInfo != null) {
		    			if (!TextUtils.isEmpty(contactInfo.getNickname())) {
		    				name = contactInfo.getNickname();
		    			} else if (!TextUtils.isEmpty(contactInfo.getDisplayName())) {
		    				name = contactInfo.getDisplayName();
		    			} else {
		    				name = contactInfo.getLookupKey();
		    			}
		    		} else {
		    			// not found this address exist in my contacts.
		    			name = smsAddress;
		    		}
		    	}
		    	
		    	sms = new SmsMessage(smsID, name, smsAddress, smsDate, smsContent, smsPersonid);
		    }
		} catch (SQLiteException e) {
	        Log.d("SQLiteException in getSmsInPhone", e.getMessage());
		} finally {
			// Runs on every path, including a thrown exception, so the cursor is closed once it
			// exists.
			if (smsCursor != null) {
				smsCursor.close();
			}
		}
		return sms;
	}
	
}
