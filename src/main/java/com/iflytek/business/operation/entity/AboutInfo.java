/*
 * Result entity for an about query that adds a time, a title and a link to BasicInfo's success
 * flag and description.
 */
package com.iflytek.business.operation.entity;

/**
 * 关于信息
 */
public class AboutInfo extends BasicInfo {
	private String time;
	private String title;
	private String linkUrl;

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
