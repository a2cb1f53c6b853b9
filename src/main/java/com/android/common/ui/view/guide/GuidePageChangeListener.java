package com.android.common.ui.view.guide;

import android.support.v4.view.bt;

/**
 * Declares nothing itself; it only exposes bt under this name.
 */
public interface GuidePageChangeListener extends bt {
}
