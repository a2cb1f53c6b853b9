/*
 * A compound title bar: it inflates a layout holding a left button, a centred title and a right
 * button into itself, then applies the CMTitleBar XML attributes to those children. Both
 * constructors run the same setup, so the child fields are filled before any caller can reach
 * setButtonListeners. Attributes that are not set leave the layout's own values in place, except
 * the left button's text, which is always overwritten. Click handling is wired afterwards through
 * setButtonListeners.
 */
package com.android.common.ui.view;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.supervoice.client.R;

/**
 * The Class CMTitleBar.
 */
public class CMTitleBar extends LinearLayout {

	/** The root view. */
	private View rootView;

	/** The title view. */
	private TextView titleView;

	/** The left button. */
	private TextView leftButton;

	/** The right button. */
	private TextView rightButton;

	/**
	 * Instantiates a new cM title bar.
	 * 
	 * @param context
	 *            the param context
	 * @param attrs
	 *            the param attribute set
	 */
	public CMTitleBar(Context context, AttributeSet attrs) {
		// Setup needs the attribute set from the XML tag, so only the inflation constructors
		// exist.
		super(context, attrs);
		applyAttributes(context, attrs);
	}

	/**
	 * Instantiates a new cM title bar.
	 * 
	 * @param context
	 *            the param context
	 * @param attrs
	 *            the param attribute set
	 * @param defStyle
	 *            the param style
	 */
	public CMTitleBar(Context context, AttributeSet attrs,
			int defStyle) {

		// defStyle goes to the superclass only; applyAttributes reads the attribute set without
		// it.
		super(context, attrs, defStyle);
		applyAttributes(context, attrs);
	}

	/**
	 * Apply attributes.
	 * 
	 * @param context
	 *            the param context
	 * @param attrs
	 *            the param attribute set
	 */
	private void applyAttributes(Context context, AttributeSet attrs) {
		// Passing this as the root attaches the layout's children to the bar and returns the bar
		// itself, so rootView is this view and setting its background colours the whole bar.
		rootView = inflate(context, R.layout.title_bar, this);

		leftButton = (TextView) findViewById(R.id.title_bar_left_button);
		titleView = (TextView) findViewById(R.id.TextView03);
		rightButton = (TextView) findViewById(R.id.title_bar_right_button);

		Theme theme = context.getTheme();
		// Both default-style arguments are 0, so only values from the attribute set and its style
		// are read.
		TypedArray styledAttributes = theme.obtainStyledAttributes(attrs,
				R.styleable.CMTitleBar, 0, 0);
		// The finally block recycles the TypedArray even if a setter below throws.
		try {

			// get view attributes.
			Drawable backgroundDrawable = styledAttributes.getDrawable(R.styleable.CMTitleBar_bar_background);
			// Each CMTitleBar_* index is that attribute's position in R.styleable.CMTitleBar.
			String titleText = styledAttributes.getString(R.styleable.CMTitleBar_bar_title_text);
			// -1 cannot mark "unset" here, because -1 is 0xFFFFFFFF, a valid opaque white;
			// hasValue is checked before the colour is applied.
			int titleTextColor = styledAttributes.getColor(R.styleable.CMTitleBar_bar_title_text_color, -1);
			// getDimension already converts to pixels, for example 18sp at scaled density 2 gives
			// 36, so the size is applied later in COMPLEX_UNIT_PX to avoid scaling it a second
			// time.
			float titleTextSize = styledAttributes.getDimension(R.styleable.CMTitleBar_bar_title_text_size, -1);
			// Values 0, 1 and 2 map to VISIBLE, INVISIBLE and GONE; -1 means the attribute is
			// absent, and any other value leaves the layout's visibility as it is.
			int leftButtonVisibility = styledAttributes.getInteger(R.styleable.CMTitleBar_bar_left_visibility, -1);

			String leftButtonText = styledAttributes.getString(R.styleable.CMTitleBar_bar_left_text);
			int leftButtonTextColor = styledAttributes.getColor(R.styleable.CMTitleBar_bar_left_text_color, -1);
			float leftButtonTextSize = styledAttributes.getDimension(R.styleable.CMTitleBar_bar_left_text_size, -1);
			Drawable leftButtonDrawable = styledAttributes.getDrawable(R.styleable.CMTitleBar_bar_left_drawable);

			int rightButtonVisibility = styledAttributes.getInteger(R.styleable.CMTitleBar_bar_right_visibility, -1);

			String rightButtonText = styledAttributes.getString(R.styleable.CMTitleBar_bar_right_text);

			int rightButtonTextColor = styledAttributes.getColor(R.styleable.CMTitleBar_bar_right_text_color, -1);
			float rightButtonTextSize = styledAttributes.getDimension(R.styleable.CMTitleBar_bar_right_text_size, -1);
			Drawable rightButtonDrawable = styledAttributes.getDrawable(R.styleable.CMTitleBar_bar_right_drawable);

			// apply view attributes to sub-views
			if (backgroundDrawable != null) {
				rootView.setBackground(backgroundDrawable);
			}

			// An empty or missing title keeps whatever text the layout gives.
			if (!TextUtils.isEmpty(titleText)) {
				titleView.setText(titleText);
			}

			if (styledAttributes.hasValue(R.styleable.CMTitleBar_bar_title_text_color)) {
				titleView.setTextColor(titleTextColor);
			}

			// Any size of 0 or more is applied; only the -1 default is skipped.
			if (titleTextSize > -1) {
				titleView
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
			}

			if (leftButtonVisibility >= 0) {
				switch (leftButtonVisibility) {
				case 0:
					leftButton.setVisibility(View.VISIBLE);
					break;

				case 1:
					leftButton.setVisibility(View.INVISIBLE);
					break;

				case 2:
					leftButton.setVisibility(View.GONE);
					break;

				default:
					break;
				}
			}

			// Unlike the title and right button, the left text is set without a check, so a
			// missing attribute (null) clears any text the layout had.
			leftButton.setText(leftButtonText);

			if (styledAttributes.hasValue(R.styleable.CMTitleBar_bar_left_text_color)) {
				leftButton.setTextColor(leftButtonTextColor);
			}

			if (leftButtonTextSize > -1) {
				leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						leftButtonTextSize);
			}

			// setCompoundDrawables draws nothing unless bounds are set, so they are sized to the
			// drawable's minimum width and height.
			if (leftButtonDrawable != null) {
				leftButtonDrawable.setBounds(0, 0,
						leftButtonDrawable.getMinimumWidth(),
						leftButtonDrawable.getMinimumHeight());
				// The drawable goes into the left compound slot, before the text.
				leftButton.setCompoundDrawables(leftButtonDrawable, null, null,
						null);
			}

			if (rightButtonVisibility >= 0) {
				switch (rightButtonVisibility) {
				case 0:
					rightButton.setVisibility(View.VISIBLE);
					break;

				case 1:
					rightButton.setVisibility(View.INVISIBLE);
					break;

				case 2:
					rightButton.setVisibility(View.GONE);
					break;

				default:
					break;
				}
			}

			if (!TextUtils.isEmpty(rightButtonText)) {
				rightButton.setText(rightButtonText);
			}

			if (styledAttributes.hasValue(R.styleable.CMTitleBar_bar_right_text_color)) {
				rightButton.setTextColor(rightButtonTextColor);
			}

			if (rightButtonTextSize > -1) {
				rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						rightButtonTextSize);
			}

			if (rightButtonDrawable != null) {
				rightButtonDrawable.setBounds(0, 0,
						rightButtonDrawable.getMinimumWidth(),
						rightButtonDrawable.getMinimumHeight());
				// The right button's drawable also goes into the left slot, so it appears before
				// that button's text.
				rightButton.setCompoundDrawables(rightButtonDrawable, null,
						null, null);
			}
		} finally {
			// The array goes back to the shared pool and must not be read after this.
			styledAttributes.recycle();
		}
	}

	/**
	 * Sets the button listeners.
	 * 
	 * @param leftListener
	 *            the left listener
	 * @param rightListener
	 *            the right listener
	 */
	public final void setButtonListeners(OnClickListener leftListener,
			OnClickListener rightListener) {
		// A null listener leaves the button's current listener as it is, so this call cannot clear
		// a listener.
		if (leftButton != null && leftListener != null) {
			this.leftButton.setOnClickListener(leftListener);
		}

		if (rightButton != null && rightListener != null) {
			this.rightButton.setOnClickListener(rightListener);
		}
	}

}
