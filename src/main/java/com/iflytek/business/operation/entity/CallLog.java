/*
 * Log entity of ten string fields with getters only; nothing in the class assigns them, and the
 * call-time getter is spelled GetCallTime with a capital G.
 */
package com.iflytek.business.operation.entity;

/**
 * 短信/通话使用日志
 */
public class CallLog {
	private String createTime;
	private String errorCode;
	private String errorDetails;
	private String startTime;
	private String endTime;
	private String recordTime;
	private String callTime;
	private String topActivity;
	private String ap;
	private String sid;

	public String getCreateTime() {
		return createTime;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorDetails() {
		return errorDetails;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public String GetCallTime() {
		return callTime;
	}

	public String getTopActivity() {
		return topActivity;
	}

	public String getAp() {
		return ap;
	}

	public String getSID() {
		return sid;
	}
}
