package com.android.common.ui.view.guide;

import android.support.v4.view.ViewPager;

/**
 * Declares nothing itself; it only exposes ViewPager.OnPageChangeListener under this name.
 */
public interface GuidePageChangeListener extends ViewPager.OnPageChangeListener {
}
