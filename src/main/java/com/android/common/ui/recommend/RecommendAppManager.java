/*
 * Lazily created singleton that keeps a fixed list of underscore-separated app descriptions and
 * turns them into RecommendApp objects when first requested. getApps parses only while its cached
 * list is empty, so later calls return the same list instance.
 */
package com.android.common.ui.recommend;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class RecommendAppManager {

	private static RecommendAppManager instance = null;

	/**
	 * 每一个String是一个应用的描述项，由以下部分组成：
	 * 
	 * 1、名字 2、包名 3、图标的资源ID 4、大小 5、下载量 6、简要说明 7、下载链接
	 */
	private List rawEntries = null;

	/**
	 * Parsed cache; the same instance is handed to every caller.
	 */
	private List apps = null;

	private RecommendAppManager() {
		rawEntries = new ArrayList();

		rawEntries
				.add("黑名单_com.refinesoft.assistant_2130837513_1.2M_186万_"
						+ "拦截骚扰电话，拦截垃圾短信，精小实用，堪称历史上最牛的黑名单。"
						+ "_http://shouji.baidu.com/soft/item?docid=3740814");

		rawEntries
				.add("朗读助理_com.youinputmeread_2130837514_3.6M_18万_"
						+ "朗读聊天，智能问答。来电播报，短信播报。是你生活中必备的工具。"
						+ "_http://shouji.baidu.com/soft/item?docid=1180600");

		rawEntries
				.add("美女看吧_com.beautyLook_2130837515_1.4M_2万_"
						+ "美女看吧，宅男福利。气质美女，长发女神，极致诱惑，西洋美人等各类美女尽情观赏。"
						+ "_http://shouji.baidu.com/soft/item?docid=7916484");
	}

	public static RecommendAppManager getInstance() {
		if (instance == null) {
			instance = new RecommendAppManager();
		}
		return instance;
	}

	public List getApps() {
		if (apps == null) {
			apps = new ArrayList();
		}
		// Parsing runs again on any call that finds the list empty, including when every entry was
		// skipped.
		if (apps.size() == 0) {
			for (int i = 0; i < rawEntries.size(); i++) {
				RecommendApp app = new RecommendApp();
				String entry = (String) rawEntries.get(i);
				if (!TextUtils.isEmpty(entry)) {
					// Fields are taken by position, e.g. name_pkg_id_size_count_desc_url gives
					// array[0] to array[6]; an entry with fewer than seven fields is skipped.
					String[] array = entry.split("_");
					if (array != null && array.length >= 7) {
						app.name = array[0];
						app.packageName = array[1];
						// Throws NumberFormatException if the third field is not an integer.
						app.iconResId = Integer.parseInt(array[2]);
						app.size = array[3];
						app.downloadCount = array[4];
						app.description = array[5];
						app.url = array[6];
						apps.add(app);
					}
				}
			}
		}
		return apps;
	}

}
