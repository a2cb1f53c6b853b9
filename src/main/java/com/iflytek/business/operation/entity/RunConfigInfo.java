/*
 * Run configuration result holding user, ads, system message, session, update and download values.
 */
package com.iflytek.business.operation.entity;

import com.iflytek.business.operation.interfaces.OperationInfo;

/**
 * 运行配置信息
 */
public class RunConfigInfo implements OperationInfo {
	/**
	 * Only sid and updateType have getters; the other fields are write-only from outside.
	 */
	private String userInfo;
	private String adsTitle;
	private String adsContent;
	private String sysMessage;
	private String sid;
	private String uid;
	/**
	 * Stays null until setUpdateType is called, and getUpdateType then returns null.
	 */
	private UpdateType updateType;
	private String updateInfo;
	private String updateVesion;
	private String downloadUrl;

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}

	public void setAdsTitle(String adsTitle) {
		this.adsTitle = adsTitle;
	}

	public void setAdsContent(String adsContent) {
		this.adsContent = adsContent;
	}

	public void setSysMessage(String sysMessage) {
		this.sysMessage = sysMessage;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUpdateType(UpdateType updateType) {
		this.updateType = updateType;
	}

	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}

	/**
	 * The setter is spelled setUpdateVesion, and callers have to use it with that spelling.
	 */
	public void setUpdateVesion(String updateVesion) {
		this.updateVesion = updateVesion;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getSid() {
		return sid;
	}

	public UpdateType getUpdateType() {
		return updateType;
	}
}
