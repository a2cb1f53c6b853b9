/*
 * Result entity for customization data: time, name, title, summary, a logo URL, and a link with
 * its text, on top of BasicInfo.
 */
package com.iflytek.business.operation.entity;

/**
 * 定制信息
 */
public class CustomizeInfo extends BasicInfo {
	private String time;
	private String name;
	private String title;
	private String summary;
	private String logoUrl;
	private String linkText;
	private String linkUrl;

	public void setTime(String time) {
		this.time = time;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setLinkText(String linkText) {
		this.linkText = linkText;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
