/*
 * Holds one downloadable resource record, adding only a download URL to the fields inherited from
 * BasicInfo.
 */
package com.iflytek.business.operation.entity;

/**
 * 资源数据
 */
public class DownResInfo extends BasicInfo {
	private String downloadUrl;

	public DownResInfo() {
		super();
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String url) {
		downloadUrl = url;
	}

}
