/*
 * Result entity listing network skins.
 */
package com.iflytek.business.operation.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络皮肤信息
 */
public class NetworkSkinInfo extends BasicInfo {
	/**
	 * Set on its own and never derived from the size of skins.
	 */
	private int total;
	private List<NetworkSkinInfoItem> skins = new ArrayList<NetworkSkinInfoItem>();

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Appends in call order and keeps duplicates.
	 */
	public void addSkinInfoList(NetworkSkinInfoItem item) {
		skins.add(item);
	}
}
