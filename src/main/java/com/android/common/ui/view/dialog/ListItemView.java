/*
 * A list row built in code: a text view followed by a 1 px grey line, over a background that turns
 * grey while pressed. StringListAdapter builds one per new row and finds the text view by its
 * numeric id.
 */
package com.android.common.ui.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表视图,ListView的子项
 */
public final class ListItemView extends LinearLayout {

	public ListItemView(Context context) {
		super(context, null);
		GradientDrawable normalGD = new GradientDrawable();
		normalGD.setGradientType(GradientDrawable.RECTANGLE);
		normalGD.setColor(Color.parseColor("#ffffff"));
		GradientDrawable pressGD = new GradientDrawable();
		pressGD.setGradientType(GradientDrawable.RECTANGLE);
		pressGD.setColor(Color.parseColor("#e5e5e5"));

		StateListDrawable drawable = new StateListDrawable();
		// A StateListDrawable uses the first spec that matches, so a row that is both focused and
		// pressed stays white.
		drawable.addState(new int[] { android.R.attr.state_focused }, normalGD);
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressGD);
		// new int[1] is the spec {0}; a 0 ends a spec, so this entry matches any state and acts as
		// the default.
		drawable.addState(new int[1], normalGD);
		this.setBackgroundDrawable(drawable);

		setOrientation(VERTICAL);
		float scale = context.getResources().getDisplayMetrics().density;
		// Two dp in whole pixels; at density 2 this is (int) 4.5 = 4.
		int padding = (int) (2 * scale + 0.5f);
		TextView itemText = new TextView(context);
		// This id must equal the one StringListAdapter.getView passes to findViewById.
		itemText.setId(538251362);
		// One argument means scaled pixels, 14sp.
		itemText.setTextSize(14);
		// Placeholder text, which stays visible when the adapter has no string for the row.
		itemText.setText("\u540d\u5b57");
		itemText.setTextColor(Color.parseColor("#343434"));
		itemText.setGravity(Gravity.LEFT);
		itemText.setClickable(false);
		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Left, top and bottom margins are four times the padding, 16 px at density 2; there is no
		// right margin.
		lllp.setMargins(padding * 4, padding * 4, 0, padding * 4);
		itemText.setLayoutParams(lllp);
		addView(itemText);

		// line
		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#E5E5E5"));
		// The line is 1 raw pixel high at any density.
		line.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		addView(line);

	}
}
