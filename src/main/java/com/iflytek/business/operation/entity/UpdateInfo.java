/*
 * Version update result with a type, update text, a version string and a download URL.
 */
package com.iflytek.business.operation.entity;

import com.iflytek.business.operation.interfaces.OperationInfo;

/**
 * 版本更新信息
 */
public class UpdateInfo implements OperationInfo {
	private UpdateType updateType;
	private String updateInfo;
	private String updateVersion;
	private String downloadUrl;

	public void setUpdateType(UpdateType updateType) {
		this.updateType = updateType;
	}

	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}

	public void setUpdateVersion(String updateVersion) {
		this.updateVersion = updateVersion;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * Returns null until setUpdateType has been called.
	 */
	public UpdateType getUpdateType() {
		return updateType;
	}
}
