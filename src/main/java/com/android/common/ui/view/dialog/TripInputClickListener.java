/*
 * Checks the trip form when OK is pressed: both places must be filled in, then it closes the
 * dialog and passes a TripInfo with origin, destination and travel mode to the caller's listener.
 */
package com.android.common.ui.view.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.common.util.ToastUtil;
import com.apps.read.client.location.TripInfo;
import com.apps.supervoice.client.R;

/**
 * 路径搜索的点击事件 
 */
final class TripInputClickListener implements View.OnClickListener {
	/**
	 * 起点 
	 */
	private final TextView startView;

	/**
	 * 终点 
	 */
	private final EditText endText;
	/**
	 * 需要关闭的Dialog;
	 */
	private final Dialog dialog;
	
	/**
	 * 类型选择 
	 */
	private final RadioGroup modeGroup;
	
	/**
	 * Called only after a valid OK; the dialog's own dismiss listener is separate from this one.
	 */
	private final android.view.View.OnClickListener listener;

	TripInputClickListener(TextView startView, EditText endText,
			Dialog dialog,
			android.view.View.OnClickListener clickListener, RadioGroup modeGroup) {
		this.startView = startView;
		this.endText = endText;
		this.dialog = dialog;
		this.listener = clickListener;
		this.modeGroup = modeGroup;
	}

	@Override
	public final void onClick(View v) {
		String startString = startView.getText().toString();
		String endString = endText.getText().toString();
		// The origin is checked first, so with both empty only the origin toast appears.
		if (TextUtils.isEmpty(startString)) {
			ToastUtil.showToast("\u8d77\u70b9\u4e0d\u80fd\u4e3a\u7a7a");
		} else if (TextUtils.isEmpty(endString)) {
			ToastUtil.showToast("\u7ec8\u70b9\u4e0d\u80fd\u4e3a\u7a7a");
		} else {
			dialog.dismiss();
			// A null listener closes the dialog without building a TripInfo.
			if (listener != null) {
				TripInfo trip = new TripInfo();
				trip.destination = endString;
				trip.origin = startString;
				// getCheckedRadioButtonId returns -1 when nothing is checked; no branch matches
				// then, and mode keeps TripInfo's default.
				int checkedId = modeGroup.getCheckedRadioButtonId();
				// Each of the three radio button ids maps to one fixed mode string; an id not
				// listed also leaves mode unset.
				if (checkedId == R.id.trip_input_by_bus) {
					trip.mode = "\u516c\u4ea4";
				}else if (checkedId == R.id.trip_input_by_car) {
					trip.mode = "\u5f00\u8f66";
				}else if (checkedId == R.id.trip_input_by_bicycle) {
					trip.mode = "\u6b65\u884c";
				}
				// The trip is passed on in the OK button's tag.
				v.setTag(trip);
				listener.onClick(v);
			}
		}
	}
}
