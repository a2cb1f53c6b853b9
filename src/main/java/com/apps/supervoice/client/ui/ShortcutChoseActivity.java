/*
 * Offers a fixed list of six shortcut presets and hands the tapped one back to the caller in the
 * result extra with RESULT_OK. Each preset is a ShortcutInfo built from two strings and an icon
 * drawable resource.
 */
package com.apps.supervoice.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.read.client.info.ShortcutInfo;
import com.apps.supervoice.client.R;
import com.apps.supervoice.client.adapter.ShortcutAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShortcutChoseActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private ListView shortcutList;
    private ShortcutAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut_chose);
        ((TextView) findViewById(R.id.tv_title)).setText("桌面添加快捷方式 ");
        findViewById(R.id.deployment_back).setOnClickListener(this);
        shortcutList = (ListView) findViewById(R.id.listview_chat);
        adapter = new ShortcutAdapter();
        shortcutList.setAdapter(adapter);
        // The order of this list sets the positions that onItemClick passes to
        // adapter.getShortcut.
        List<ShortcutInfo> names = new ArrayList<ShortcutInfo>();
        names.add(new ShortcutInfo("讲笑话", "讲个笑话", R.drawable.shortcut_jokes));
        names.add(new ShortcutInfo("报时", "现在时刻", R.drawable.shortcut_time));
        names.add(new ShortcutInfo("天气预报", "天气预报", R.drawable.shortcut_wether));
        names.add(new ShortcutInfo("最近短信", "最近短信", R.drawable.shortcut_sms));
        names.add(new ShortcutInfo("我的位置", "现在位置", R.drawable.shortcut_where));
        names.add(new ShortcutInfo("地图搜索", "地图搜索", R.drawable.shortcut_map));
        shortcutList.setOnItemClickListener(this);
        adapter.setData(names);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_take_photo:
            case R.id.deployment_back:
                finish();
                break;
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ShortcutInfo info = adapter.getShortcut(position);
        Intent intent = new Intent();
        // The ShortcutInfo goes into the intent as an extra, so it must be Serializable or
        // Parcelable.
        intent.putExtra("result", info);
        // Leaving with the back button keeps the default RESULT_CANCELED and no extra.
        setResult(RESULT_OK, intent);
        finish();
    }
}
