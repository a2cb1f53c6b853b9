/*
 * Result entity for a hot word update: a time, a link and upgrade text, on top of BasicInfo.
 */
package com.iflytek.business.operation.entity;

/**
 * 热词信息
 */
public class HotWordInfo extends BasicInfo {
	private String time;
	private String linkUrl;
	private String upgradeInfo;

	public void setTime(String time) {
		this.time = time;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setUpgradeInfo(String upgradeInfo) {
		this.upgradeInfo = upgradeInfo;
	}
}
