/*
 * Names and ids of news sources or categories, as two public lists.
 */
package com.iflytek.business.operation.entity;

import com.iflytek.business.operation.interfaces.OperationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻来源或分类列表
 */
public class NewsSourceOrCategory implements OperationInfo {
	/**
	 * Not kept in step with mIdList by this class.
	 */
	public List<String> mNameList = new ArrayList<String>();
	public List<String> mIdList = new ArrayList<String>();
}
