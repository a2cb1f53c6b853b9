/*
 * Serves a list of page views to a ViewPager: each page is added to the container when the pager
 * instantiates its position and removed by the same index when destroyed. The view itself is
 * returned as the page key, so isViewFromObject is an identity check.
 */
package com.android.common.ui.view.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class PageIndicatorAdapter extends PagerAdapter {
	private Context context;
	private List views;

	public PageIndicatorAdapter(Context context, List views) {
		this.context = context;
		this.views = views;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, final int position) {
		((ViewPager) container).addView((View) this.views.get(position), 0);
		return this.views.get(position);
	}
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) this.views.get(position));
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public final int getCount() {
		// A null list yields zero pages instead of an exception.
		return views == null ? 0 : views.size();
	}
}
