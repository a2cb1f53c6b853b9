/*
 * News list result held as six separate public string lists plus a status flag.
 */
package com.iflytek.business.operation.entity;

import com.iflytek.business.operation.interfaces.OperationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表
 */
public class News implements OperationInfo {
	public boolean mStatus;
	/**
	 * Nothing keeps these lists the same length, so code that reads them by a shared index has to
	 * fill them together.
	 */
	public List<String> mNewsIdList = new ArrayList<String>();
	public List<String> mSourceList = new ArrayList<String>();
	public List<String> mTitleList = new ArrayList<String>();
	public List<String> mContentList = new ArrayList<String>();
	public List<String> mMarkTitleList = new ArrayList<String>();
	public List<String> mMarkContentList = new ArrayList<String>();
}
