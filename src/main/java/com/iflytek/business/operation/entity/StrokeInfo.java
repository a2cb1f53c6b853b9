/*
 * Result entity carrying one link URL on top of BasicInfo.
 */
package com.iflytek.business.operation.entity;

/**
 * 笔顺信息
 */
public class StrokeInfo extends BasicInfo {
	private String linkUrl;

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
