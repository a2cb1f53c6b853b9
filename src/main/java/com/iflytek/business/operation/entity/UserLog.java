/*
 * Records one user action as a log entry and turns it into, or rebuilds it from, a single line of
 * fields joined by '|'. A timed entry holds begin and record-end times plus record and user
 * durations in seconds, and optionally a return focus and action. An error entry holds an error
 * code and details instead. A non-null error code selects the error layout in toString. The first
 * constructor stamps the current time so that setRecordEndTime can later derive the durations, and
 * loadLog picks a constructor from the field count to reverse toString.
 */
package com.iflytek.business.operation.entity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用户行为日志
 * 
 */
public class UserLog {

	/**
	 * loadLog wraps this in a regex character class so that split treats it literally rather than
	 * as alternation.
	 */
	public static final char ITEM_SPLIT = '|';

	/**
	 * 统计应用入口的标识
	 * 
	 */
	// 统计收起菜单logo图标（快捷查询）
	public static final int ENTRY_APP_LOGO = 1;
	// 统计桌面搜索框logo图标
	public static final int ENTRY_WIDGET_LOGO = 2;
	// 统计桌面话筒
	public static final int ENTRY_WIDGET_MIC = 3;

	/**
	 * 日志操作标识
	 * 
	 */
	// 写短信
	public static final String ACTION_WRITE_SMS = "smsContent";

	// 上传联系人
	public static final String ACTION_UPLOAD_CONTACT = "upload_contact";
	// 生成联系人
	public static final String ACTION_BUILD_CONTACT = "build_contact";

	// 接听电话
	public static final String ACTION_INCOMING_CALL = "ttsIncomingCall";
	// 阅读短信
	public static final String ACTION_RECEIVE_SMS = "ttsIncomingSms";
	// 发送短信
	public static final String ACTION_SEND_SMS_APP = "smsContact_app";
	public static final String ACTION_SEND_SMS_WIDGET = "smsContact_widget";
	// 拨打电话
	public static final String ACTION_CALL_APP = "call_app";
	public static final String ACTION_CALL_WIDGET = "call_widget";
	// 播放新闻
	public static final String ACTION_PLAY_NEWS = "news";
	//使用桌面搜索框（插件）
	public static final String ACTION_UNKOWN_WIDGET= "widget";
	
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private String action;

	/**
	 * Only the first constructor and setBeginTime set this; the parsing constructors leave it
	 * null, so setRecordEndTime then yields a user time of 0.
	 */
	private Date beginTime;

	private String beginTimeText;

	private String recordEndTimeText;
	/**
	 * 录音总时长
	 */
	private String recordTime;
	/**
	 * 用户操作/交互时长
	 */
	private String userTime;

	private String errorCode;

	private String errorDetails;

	private String returnFocus;

	private String returnAction;

	/**
	 * Starts a timed entry now: the record-end text equals the begin text and both durations are
	 * "0" until setRecordEndTime or the int setters change them.
	 */
	public UserLog(String name) {
		this.beginTime = new Date();
		this.action = name;
		this.beginTimeText = dateFormat.format(beginTime);
		this.recordEndTimeText = this.beginTimeText;
		this.recordTime = "0";
		this.userTime = "0";
	}

	/**
	 * Takes text as given, with no format check; errorCode stays null, so isErrorLog is false.
	 */
	public UserLog(String name, String beginTimeText, String recordEndTimeText,
			String recordTime, String userTime) {
		this.action = name;
		this.beginTimeText = beginTimeText;
		this.recordEndTimeText = recordEndTimeText;
		this.recordTime = recordTime;
		this.userTime = userTime;
	}

	/**
	 * Here beginTime and recordTime stay null, so setRecordEndTime must not be called on an entry
	 * built this way, as parseInt would throw.
	 */
	public UserLog(String name, String beginTimeText, String errorCode,
			String errorDetails) {
		this.action = name;
		this.beginTimeText = beginTimeText;
		this.errorCode = errorCode;
		this.errorDetails = errorDetails;
	}

	public static UserLog loadLog(String logString) {
		// "a|b|c|3|5" splits into 5 items and takes the timed path, while "a|b|E|m" gives 4 and an
		// error entry. Split drops trailing empty fields, so an error line with empty details has
		// 3 items and yields null. Items past the seventh are ignored.
		String[] items = logString.split("[" + ITEM_SPLIT + "]");
		UserLog userLog = null;
		if (items.length == 4) {
			userLog = new UserLog(items[0], items[1], items[2], items[3]);
		} else if (items.length == 5) {
			userLog = new UserLog(items[0], items[1], items[2], items[3],
					items[4]);
			// Blanks rather than nulls, so toString writes both return fields back and a 5-field
			// line re-serializes as 7 fields.
			userLog.setReturnFocus(" ");
			userLog.setReturnAction(" ");
		} else if (items.length == 6) {
			userLog = new UserLog(items[0], items[1], items[2], items[3],
					items[4]);
			userLog.setReturnFocus(items[5]);
			userLog.setReturnAction(" ");
		} else if (items.length >= 7) {
			userLog = new UserLog(items[0], items[1], items[2], items[3],
					items[4]);
			userLog.setReturnFocus(items[5]);
			userLog.setReturnAction(items[6]);
		}
		return userLog;
	}

	public boolean isErrorLog() {
		return errorCode != null;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
		this.beginTimeText = dateFormat.format(beginTime);
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
		// A single space instead of null keeps toString from writing "null" and survives split, so
		// loadLog still sees 4 items.
		if (this.errorDetails == null) {
			this.errorDetails = " ";
		}
	}

	public void setErrorDetails(String errorDetails) {
		this.errorDetails = errorDetails;
	}

	public void setRecordEndTime(Date recordEndTime) {
		float tim = 0;
		if (beginTime != null) {
			// Seconds from begin to end: 2400 ms gives 2.4, which rounds to "2", and 2500 ms gives
			// "3".
			tim = (recordEndTime.getTime() - beginTime.getTime()) / 1000.0f;
		}
		this.userTime = Integer.toString(Math.round(tim));
		// Only a record time still at 0 falls back to the user time; a value from setRecordTime is
		// kept.
		if(Integer.parseInt(recordTime) == 0){
			this.recordTime = userTime;
		}
		this.recordEndTimeText = dateFormat.format(recordEndTime);
	}

	public void setRecordTime(int time) {
		this.recordTime = Integer.toString(time);
	}

	public void setReturnAction(String returnAction) {
		this.returnAction = returnAction;
	}

	public void setReturnFocus(String returnFocus) {
		this.returnFocus = returnFocus;
	}

	public void setUserTime(int time) {
		this.userTime = Integer.toString(time);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(action);
		sb.append(ITEM_SPLIT);
		sb.append(this.beginTimeText);
		sb.append(ITEM_SPLIT);
		// The error layout has 4 fields and the timed layout has 5, or 7 with return fields,
		// matching the counts loadLog accepts.
		if (errorCode != null) {
			sb.append(errorCode);
			sb.append(ITEM_SPLIT);
			sb.append(errorDetails);
		} else {
			sb.append(this.recordEndTimeText);
			sb.append(ITEM_SPLIT);
			sb.append(this.recordTime);
			sb.append(ITEM_SPLIT);
			sb.append(this.userTime);
			// The return fields are written only as a pair; with just one set, neither appears.
			if (returnFocus != null && returnAction != null) {
				sb.append(ITEM_SPLIT);
				sb.append(returnFocus);
				sb.append(ITEM_SPLIT);
				sb.append(returnAction);
			}
		}
		return sb.toString();
	}
}
