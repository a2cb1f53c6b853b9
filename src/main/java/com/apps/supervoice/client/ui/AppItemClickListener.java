/*
 * Shares an app when its row in AppManagerActivity's list is tapped: the ResolveInfo at the tapped
 * position in appList supplies the package name passed to ApkShareHelper.shareApp.
 */
package com.apps.supervoice.client.ui;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import com.apps.read.client.h.ApkShareHelper;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
    final AppManagerActivity activity;

    AppItemClickListener(AppManagerActivity activity){
        this.activity=activity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ResolveInfo info = (ResolveInfo) activity.appList.get(position);
        ApkShareHelper.getInstance().shareApp(info.activityInfo.packageName);
    }
}
