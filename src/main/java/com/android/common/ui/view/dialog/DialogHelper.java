/*
 * Builds and shows dialogs without a title bar: a title-and-question form, a trip
 * origin/destination form, a one-line message, a labelled text input, and a string list. Each
 * method inflates or builds its content, gives the window a rounded background and centres it,
 * lets a back press or an outside touch close it, then wires the listeners in this package to its
 * buttons. Results reach callers through the clicked view's tag: a VoiceShortcut, a TripInfo, the
 * input string, or the caller's own tag on a list item. The OK paths validate first, then dismiss,
 * then call back.
 */
package com.android.common.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.common.util.DrawableUtil;
import com.apps.supervoice.client.R;

/**
 * 帮助类
 */
public final class DialogHelper {
	/**
	 * 问一问的Dialog对话框
	 * 
	 * @param context
	 * @param clickListener
	 *            确定按钮的监听，输入的内容通过被点击 View 的 tag 传递
	 */
	public static void showTitleQuestionDialog(final Activity context,
			final OnClickListener clickListener) {
		// The OK button hands its result on through the clicked view's tag as a VoiceShortcut.
		// The "from" field is the title and the "to" field is the question.
		final Dialog mDialog = new Dialog(context,
				android.R.style.Theme_Holo_Dialog_NoActionBar);
		// The layouts are inflated with the activity's inflater so they pick up its theme.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// With a null root, the layout parameters on the XML root are not applied; the dialog
		// sizes the content itself.
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.dialog_title_question, null);
		Window win = mDialog.getWindow();
		// getAttributes returns the window's own parameters object, so the changes below are made
		// in place and take effect when the dialog shows.
		android.view.WindowManager.LayoutParams params = win.getAttributes();
		win.setBackgroundDrawable(DrawableUtil.createRoundedDrawable());
		params.x = 0;
		params.y = 0;
		params.gravity = Gravity.CENTER;
		mDialog.onWindowAttributesChanged(params);
		// Closing by an outside touch or back press goes through no listener in this dialog, so
		// clickListener is not called.
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);
		EditText fromView = (EditText) layout.findViewById(R.id.from);
		EditText toView = (EditText) layout.findViewById(R.id.to);
		View view = layout.findViewById(R.id.title_dialog_canel);
		// Cancel just dismisses; clickListener is not called.
		view.setOnClickListener(new DismissClickListener(mDialog));

		view = layout.findViewById(R.id.title_dialog_ok);
		// Both fields are checked before anything is handed back; on an empty field a toast is
		// shown and the dialog stays open.
		view.setOnClickListener(new QuestionSubmitListener(fromView, toView,
				mDialog, clickListener));

		mDialog.setContentView(layout);
		mDialog.show();
	}

	/**
	 * 路径搜索Dialog
	 * 
	 * @param context
	 * @param clickListener
	 *            确定按钮监听
	 * @param dismissListener
	 *            关闭窗口的监听
	 */
	public static void showTripInputDialog(final Activity context,
			final OnClickListener clickListener,
			final OnClickListener dismissListener) {
		// On OK, clickListener receives a TripInfo through the view's tag. dismissListener runs
		// on every dismissal, including after a valid OK.
		final Dialog mDialog = new Dialog(context,
				android.R.style.Theme_Holo_Dialog_NoActionBar);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.dialog_trip_input, null);
		Window win = mDialog.getWindow();
		android.view.WindowManager.LayoutParams params = win.getAttributes();
		win.setBackgroundDrawable(DrawableUtil.createRoundedDrawable());
		params.x = 0;
		params.y = 0;
		params.gravity = Gravity.CENTER;
		mDialog.onWindowAttributesChanged(params);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);
		// Cancel, back, an outside touch and a valid OK all run this listener with a null view.
		mDialog.setOnDismissListener(new ListenOnDismissListener(dismissListener));
		EditText fromView = (EditText) layout.findViewById(R.id.from);
		EditText toView = (EditText) layout.findViewById(R.id.to);
		
		RadioGroup radioGroup = (RadioGroup) layout
				.findViewById(R.id.trip_input_type);

		// The destination field gets the initial focus, not the first field.
		toView.requestFocus();
		View view = layout.findViewById(R.id.title_dialog_canel);
		view.setOnClickListener(new CancelClickListener(mDialog));

		view = layout.findViewById(R.id.title_dialog_ok);
		// The radio group is read only when OK is pressed, to choose the trip mode.
		view.setOnClickListener(new TripInputClickListener(fromView, toView,
				mDialog, clickListener, radioGroup));

		mDialog.setContentView(layout);

		mDialog.show();
	}

	/**
	 * 一行文字,可以自己点击外部区域或按确定取消
	 * 
	 * @param context
	 * @param message
	 * @param clickListener
	 *            确定按钮的监听
	 */
	public static void showMessageDialog(final Activity context,
			String message, final OnClickListener clickListener) {
		final Dialog mDialog = new Dialog(context,
				android.R.style.Theme_Holo_Dialog_NoActionBar);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.dialog_picture_input, null);
		Window win = mDialog.getWindow();
		android.view.WindowManager.LayoutParams params = win.getAttributes();
		win.setBackgroundDrawable(DrawableUtil.createRoundedDrawable());
		params.x = 0;
		params.y = 0;
		params.gravity = Gravity.CENTER;
		mDialog.onWindowAttributesChanged(params);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);
		TextView titleView = (TextView) layout.findViewById(R.id.dialog_message);
		titleView.setText(message);
		View view = layout.findViewById(R.id.title_dialog_canel);
		// Cancel closes without calling clickListener.
		view.setOnClickListener(new CloseClickListener(mDialog));

		view = layout.findViewById(R.id.title_dialog_ok);
		// OK dismisses first, then calls clickListener with the OK button as its view; the message
		// is not passed in the tag.
		view.setOnClickListener(new DismissCallbackClickListener(mDialog,
				clickListener));

		mDialog.setContentView(layout);
		mDialog.show();
	}

	/**
	 * 输入框对话框
	 * 
	 * @param context
	 * @param firstLineText
	 * @param secondMsg
	 * @param OK_ClickListener
	 *            确定事件监听
	 * @param CanelListener
	 *            取消后的事件监听
	 */
	public static void showTwoLineMessageDialog(final Activity context,
			final String firstLineText, final String secondMsg,
			final OnClickListener OK_ClickListener,
			final OnClickListener CanelListener) {
		final Dialog mDialog = new Dialog(context,
				android.R.style.Theme_Holo_Dialog_NoActionBar);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.dialog_picture_input_normal, null);
		Window win = mDialog.getWindow();
		android.view.WindowManager.LayoutParams params = win.getAttributes();
		win.setBackgroundDrawable(DrawableUtil.createRoundedDrawable());
		params.x = 0;
		params.y = 0;
		params.gravity = Gravity.CENTER;
		mDialog.onWindowAttributesChanged(params);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);
		// CanelListener runs with a null view on every dismissal, including after a valid OK, so
		// OK_ClickListener and CanelListener can both fire for one dialog.
		mDialog.setOnDismissListener(new ClickOnDismissListener(CanelListener));

		TextView secTextView = (TextView) layout
				.findViewById(R.id.dialog_input_hint);
		TextView firTextView = (TextView) layout
				.findViewById(R.id.dialog_title);

		EditText editText = (EditText) layout.findViewById(R.id.to);
		firTextView.setText(firstLineText);
		secTextView.setText(secondMsg);
		View view = layout.findViewById(R.id.title_dialog_canel);
		// Cancel only dismisses; the dismiss listener above then calls CanelListener.
		view.setOnClickListener(new ButtonDismissClickListener(mDialog));

		view = layout.findViewById(R.id.title_dialog_ok);
		// An empty input shows a toast and keeps the dialog open; otherwise the text goes to
		// OK_ClickListener in the tag.
		view.setOnClickListener(new TextInputClickListener(editText, mDialog,
				OK_ClickListener));

		mDialog.setContentView(layout);
		mDialog.show();
	}

	/**
	 * 列表Dialog展示 
	 * 
	 * @param context
	 * @param items 每条数据内容
	 * @param tag listview 的tag 
	 * @param listener 监听器
	 */
	public static void showListDialog(final Activity context,
			final String[] items, Object tag, AdapterView.OnItemClickListener listener) {
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Holo_Dialog_NoActionBar);
		float scale = context.getResources().getDisplayMetrics().density;
		// Two dp rounded to whole pixels: at density 1.5, 2 * 1.5 + 0.5 = 3.5, which becomes 3,
		// giving side margins of 9 px and top and bottom margins of 3 px.
		int padding = (int) (2 * scale + 0.5f);
		ListView listView = new ListView(context);
		listView.setId(538251363);
		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lllp.setMargins(padding * 3, padding, padding * 3, padding);
		listView.setLayoutParams(lllp);
		// A transparent cache hint keeps the list from painting a solid colour over the white
		// background while it scrolls.
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setVerticalScrollBarEnabled(false);

		GradientDrawable gd = new GradientDrawable();
		gd.setGradientType(GradientDrawable.RECTANGLE);

		// The corner radius is 2 raw pixels, not dp.
		gd.setCornerRadius(2.0f);
		gd.setColor(Color.parseColor("#FFFFFF"));
		listView.setBackgroundDrawable(gd);
		Drawable drawable = new ColorDrawable(Color.argb(0, 0, 0, 0));
		// A transparent divider of height 0 removes the list's separators; each ListItemView draws
		// its own bottom line.
		listView.setDivider(drawable);
		listView.setDividerHeight(0);// 没有边线

		listView.setAdapter(new StringListAdapter(items));
		// The tag is kept on the list and also given to ItemClickWrapper, which copies it onto the
		// clicked row.
		listView.setTag(tag);
		listView.setOnItemClickListener(new ItemClickWrapper(listener, dialog,
				tag));

		Window win = dialog.getWindow();
		android.view.WindowManager.LayoutParams params = win.getAttributes();
		win.setBackgroundDrawable(DrawableUtil.createRoundedDrawable());
		params.x = 0;
		params.y = 0;
		params.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(params);

		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		// The list itself is the whole content; nothing else is inflated.
		dialog.setContentView(listView);
		dialog.show();
	}

}
