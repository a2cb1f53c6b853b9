/*
 * Mutable holder for one contact matched by phone number; rowId and contactId start at -1 until
 * set, and the setters cover only the contact id and display name.
 */
package com.apps.read.client.messaging;

public final class ContactInfo {

	private long rowId = -1L;
	
	private long contactId = -1L;
	
	private String nickname;
	
	private String displayName;
	
	private String lookupKey;
	
	public ContactInfo() {
	}

	public final String getDisplayName() {
		return this.displayName;
	}

	public final void setContactId(long contactId) {
		this.contactId = contactId;
	}

	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public final String getLookupKey() {
		return this.lookupKey;
	}

	public final String getNickname() {
		return this.nickname;
	}
	
}
