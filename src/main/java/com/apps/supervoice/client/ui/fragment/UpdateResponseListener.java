/*
 * Receives the result of the Umeng update check started from AboutFragment and shows a toast for
 * two states. State 1 shows a message saying the app is already the latest version, and state 3
 * shows a second toast. Every other state shows nothing.
 */
package com.apps.supervoice.client.ui.fragment;

import com.android.common.util.ToastUtil;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 描述：更新反响监听器 <br/>
 */
final class UpdateResponseListener implements UmengUpdateListener {

    private final AboutFragment aboutFragment;

    UpdateResponseListener(AboutFragment fragment) {
        this.aboutFragment = fragment;
    }

    @Override
    public final void onUpdateReturned(int state, UpdateResponse response) {
        // Only states 1 and 3 reach a toast; any other state falls out of the switch with no
        // action.
        switch (state) {

            case 1:
                ToastUtil.showToast("已是最新版本");
                break;

            case 3:
                ToastUtil.showToast("");
                break;
        }
    }
}
