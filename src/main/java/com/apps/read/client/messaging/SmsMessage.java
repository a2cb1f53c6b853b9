package com.apps.read.client.messaging;

/**
 * One inbox SMS as SmsReader reads it; sender is the contact's name, or the number when unknown.
 */
public final class SmsMessage {
	public final String id;
	public final String sender;
	public final String address;
	/**
	 * All fields are final, so a message never changes once it is built.
	 */
	public final long date;
	public final String content;
	public final long personId;

	public SmsMessage(String id, String sender, String address, long date, String content, long personId) {
		this.id = id;
		this.sender = sender;
		this.address = address;
		this.date = date;
		this.content = content;
		this.personId = personId;
	}
}
