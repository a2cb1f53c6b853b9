/*
 * Data holder for one recommended app, filled by RecommendAppManager and read when rows render.
 */
package com.android.common.ui.recommend;

public final class RecommendApp {

	public String name;
	
	public int iconResId = 0;
	
	public String packageName;
	
	public String size;
	
	public String downloadCount;
	
	public String description;
	
	public String url;
	
	
}
