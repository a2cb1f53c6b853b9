/*
 * Base result entity carrying a success flag and a description; it has setters only, and the
 * subclasses add their own fields.
 */
package com.iflytek.business.operation.entity;

import com.iflytek.business.operation.interfaces.OperationInfo;

/**
 * 操作结果的基本信息
 */
public class BasicInfo implements OperationInfo {
	private boolean successful;
	private String desc;

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
