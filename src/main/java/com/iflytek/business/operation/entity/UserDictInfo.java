/*
 * Result entity carrying a user dictionary URL on top of BasicInfo.
 */
package com.iflytek.business.operation.entity;

/**
 * 用户词典信息
 */
public class UserDictInfo extends BasicInfo {
	private String dictUrl;

	public void setDictUrl(String dictUrl) {
		this.dictUrl = dictUrl;
	}
}
