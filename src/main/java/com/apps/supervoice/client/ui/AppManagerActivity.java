/*
 * Loads the app list from the AppListLoader singleton into an AppAdapter-backed list and passes
 * row taps to an AppItemClickListener built around this activity.
 */
package com.apps.supervoice.client.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.android.common.util.LogUtil;
import com.apps.read.client.util.AppListLoader;
import com.apps.supervoice.client.R;
import com.apps.supervoice.client.adapter.AppAdapter;

import java.util.List;

public class AppManagerActivity extends Activity implements OnClickListener{
    
    private ListView listView;
    private AppAdapter adapter;
    
    List appList = null;
    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_mannager);
        listView = (ListView) findViewById(R.id.person_list);
        adapter = new AppAdapter();
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        // On a fresh instance appList is still null, so the loader is asked on every creation. If
        // the loader returns null, the adapter gets no data and the list stays empty.
        if (appList == null) {
            appList = AppListLoader.getInstance().getApps();
        }
        if (appList != null) {
            LogUtil.logDebug("AppManagerActivity", "app size = "+appList.size());
            adapter.setData(appList);
        }
        
        // Row taps go to this listener, which is given the activity, not to the empty onClick
        // above.
        listView.setOnItemClickListener(new AppItemClickListener(this));
        
       
    }

    


}
