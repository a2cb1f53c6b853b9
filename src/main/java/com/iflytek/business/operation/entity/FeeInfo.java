/*
 * Result entity carrying a fee URL, a fee type and a description, besides BasicInfo's success
 * flag.
 */
package com.iflytek.business.operation.entity;

/**
 * 计费信息
 */
public class FeeInfo extends BasicInfo {
	private String feeUrl;
	private String feeType;
	private String feeDesc;

	public void setFeeUrl(String feeUrl) {
		this.feeUrl = feeUrl;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public void setFeeDesc(String feeDesc) {
		this.feeDesc = feeDesc;
	}
}
