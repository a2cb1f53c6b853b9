/*
 * Recommendation result holding a time and a growing list of items.
 */
package com.iflytek.business.operation.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐信息
 */
public class RecommendInfo extends BasicInfo {
	private String time;
	private List<RecommendItem> items = new ArrayList<RecommendItem>();

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Appends in call order; duplicates are kept.
	 */
	public void addRecommendItem(RecommendItem item) {
		items.add(item);
	}
}
