/*
 * Creates a new transparent rectangle drawable with a corner radius of 15 pixels on each call.
 */
package com.android.common.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class DrawableUtil {
	public static Drawable createRoundedDrawable() {
		GradientDrawable drawable = new GradientDrawable();// 创建drawable
		drawable.setGradientType(GradientDrawable.RECTANGLE);
		drawable.setCornerRadius(15);
		drawable.setColor(Color.TRANSPARENT);
		return drawable;
	}
}
