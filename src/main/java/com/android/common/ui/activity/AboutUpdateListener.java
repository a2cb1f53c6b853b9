/*
 * Receives the result of an update check and shows a short toast for status 1 or 3; any other
 * status shows nothing.
 */
package com.android.common.ui.activity;

import com.android.common.util.ToastUtil;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class AboutUpdateListener implements UmengUpdateListener {

	final AppAboutActivity activity;

	AboutUpdateListener(AppAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 1:
			ToastUtil.showToast("已是最新版本");
			break;
		case 3:
			ToastUtil.showToast("请打开网络");
			break;
		}

	}

}
