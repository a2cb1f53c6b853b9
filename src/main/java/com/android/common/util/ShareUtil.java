package com.android.common.util;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.android.common.AppContextHolder;

public final class ShareUtil {
	private static ShareUtil instance;

	public static ShareUtil getInstance() {
		if (instance == null) {
			instance = new ShareUtil();
		}
		return instance;
	}

	public static void shareToQQ(String text) {
		shareToApp(text, "com.tencent.mobileqq",
				"com.tencent.mobileqq.activity.JumpActivity");
	}

	public static void shareToWeChat(String text) {
		shareToApp(text, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
	}

	/**
	 * 分享到应用
	 * 
	 * @param content
	 *            the text to share
	 * @param packageName
	 *            the package name of the app to share to
	 * @param className
	 *            the activity class of the app to share to
	 */
	private static void shareToApp(String content, String packageName,
			String className) {
		// chooser title; if empty, the target app is started directly
		String title = null;
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// The activity is started from the Application context, which has no task, so NEW_TASK
			// is required.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(Intent.EXTRA_TEXT, content);
			if (!TextUtils.isEmpty(packageName)) {
				// An explicit component sends the intent straight to that activity instead of
				// letting the system resolve it.
				intent.setComponent(new ComponentName(packageName, className));
			}

			if (!TextUtils.isEmpty(title)) {
				Intent in = Intent.createChooser(intent, null);
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AppContextHolder.getApplication().startActivity(in);
			} else {
				AppContextHolder.getApplication().startActivity(intent);
			}
		} catch (Exception e) {
			LogUtil.logErrorToFile("CMSendShareActionHelper", e.toString());
		}
	}
}
