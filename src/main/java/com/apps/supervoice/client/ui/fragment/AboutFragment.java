/*
 * Shows the about page and routes each row click. Rate opens the market page for the app's own
 * package, and feedback opens the Umeng feedback screen. Update starts an Umeng update check whose
 * result arrives through UpdateResponseListener as a toast. Share passes the package name to
 * ApkShareHelper, and help and recommend launch their screens through the application. The root
 * view is inflated once and then reused each time the fragment's view is recreated.
 */
package com.apps.supervoice.client.ui.fragment;

import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.common.AppContextHolder;
import com.android.common.ui.activity.AppAboutActivity;
import com.android.common.ui.recommend.RecommendAppsActivity;
import com.android.common.util.AppInfo;
import com.apps.read.client.h.ApkShareHelper;
import com.apps.supervoice.client.ManagerApplaction;
import com.apps.supervoice.client.R;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;

/**
 * 描述：关于Fragment <br/>
 */
public final class AboutFragment extends Fragment implements View.OnClickListener {

    // 视图
    private View rootView = null;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so a cached root that is still attached to an old
        // container is removed from it first; returning it while attached would make adding it to
        // the new container throw.
        if (rootView == null) {
            // Inflating with a null parent means no layout params from the container are applied
            // to the root.
            rootView = layoutInflater.inflate(R.layout.fragment_about, null);

            rootView.findViewById(R.id.viewFeedback).setOnClickListener(this);
            rootView.findViewById(R.id.viewRateApp).setOnClickListener(this);
            rootView.findViewById(R.id.viewShareApp).setOnClickListener(this);
            rootView.findViewById(R.id.viewUpdate).setOnClickListener(this);
            rootView.findViewById(R.id.viewHelp).setOnClickListener(this);
            rootView.findViewById(R.id.viewRecommend).setOnClickListener(this);

        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewRateApp: {
                AppInfo.getInstance();
                // The URI uses the market scheme with the app's own package name, so startActivity
                // needs an installed app that handles market URIs.
                Uri uri = Uri.parse("market://details?id=" + AppInfo.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The activity is started from the application context rather than an activity,
                // which requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getContext().startActivity(intent);
            }
                break;

            case R.id.viewFeedback:
                UMFeedbackService.openUmengFeedbackSDK(getActivity());
                break;

            case R.id.viewUpdate:
                // Allows the update check on any network, not only Wi-Fi.
                UmengUpdateAgent.setUpdateOnlyWifi(false);
                UmengUpdateAgent.update(getActivity());
                // The listener is set after update() is called, and every click on this row
                // registers a new UpdateResponseListener.
                UmengUpdateAgent
                        .setUpdateListener(new UpdateResponseListener(this));
                break;

            case R.id.viewShareApp:
                AppInfo.getInstance();
                String packageName = AppInfo.getPackageName();
                ApkShareHelper.getInstance().shareApp(packageName);
                break;

            case R.id.viewHelp:
                ManagerApplaction.getInstance().launchActivity(
                        AppAboutActivity.class);
                break;

            case R.id.viewRecommend:
                ManagerApplaction.getInstance().launchActivity(
                        RecommendAppsActivity.class);
                break;
        }
    }
}
