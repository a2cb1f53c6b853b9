/*
 * Login result that adds a session id to BasicInfo.
 */
package com.iflytek.business.operation.entity;

/**
 * 登录结果
 */
public class LoginInfo extends BasicInfo {
	private String sid;

	public void setSid(String sid) {
		this.sid = sid;
	}
}
