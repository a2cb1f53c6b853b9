/*
 * One recommendation entry with a title, a summary and a link.
 */
package com.iflytek.business.operation.entity;

/**
 * 推荐条目
 */
public class RecommendItem {
	private String title;
	private String summary;
	private String linkUrl;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
