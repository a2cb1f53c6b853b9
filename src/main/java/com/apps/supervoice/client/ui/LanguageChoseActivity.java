/*
 * Offers a fixed list of fourteen voices and returns the tapped one to the caller. onCreate builds
 * LanguageTypeInfo entries, each with a dialect, a numbered label and two integers, and hands them
 * to the adapter. A tap reads the entry back by position and finishes with RESULT_OK, carrying the
 * entry in the result extra. The back and ok buttons both finish without setting a result.
 */
package com.apps.supervoice.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.apps.read.client.info.LanguageTypeInfo;
import com.apps.supervoice.client.R;
import com.apps.supervoice.client.adapter.LanguageAdapter;

import java.util.ArrayList;
import java.util.List;

public class LanguageChoseActivity extends Activity implements OnClickListener,OnItemClickListener{
    
    private ListView listView;
    private LanguageAdapter languageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_chose);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.person_list);
        languageAdapter = new LanguageAdapter();
        listView.setAdapter(languageAdapter);
        // Insertion order is row order, so the position in onItemClick maps straight to these
        // entries. The last integer runs from 0 to 13 in the same order.
        List<LanguageTypeInfo> languageTypes = new ArrayList<LanguageTypeInfo>();
        languageTypes.add(new LanguageTypeInfo("普通话", "1，晓燕", 0, 0));
        languageTypes.add(new LanguageTypeInfo("普通话", "2，小峰", 1, 1));
        languageTypes.add(new LanguageTypeInfo("普通话", "3，楠楠", 2, 2));
        languageTypes.add(new LanguageTypeInfo("东北话", "4，晓倩", 0, 3));
        languageTypes.add(new LanguageTypeInfo("四川话", "5，晓蓉", 0, 4));
        languageTypes.add(new LanguageTypeInfo("普通话", "6，John", 1, 5));
        languageTypes.add(new LanguageTypeInfo("普通话", "7，Cather", 0, 6));
        languageTypes.add(new LanguageTypeInfo("普通话", "8，晓琳", 0, 7));
        languageTypes.add(new LanguageTypeInfo("普通话", "9，小强", 1, 8));
        languageTypes.add(new LanguageTypeInfo("河南话", "10，小坤", 1, 9));
        languageTypes.add(new LanguageTypeInfo("普通话", "11，许久", 1, 10));
        languageTypes.add(new LanguageTypeInfo("普通话", "12，许多", 1, 11));
        languageTypes.add(new LanguageTypeInfo("唐老鸭", "13，唐老鸭", 3, 12));
        languageTypes.add(new LanguageTypeInfo("粤语", "14，大龙", 1, 13));
        listView.setOnItemClickListener(this);
        languageAdapter.setData(languageTypes); 
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            // Both buttons finish without calling setResult, so the caller receives
            // RESULT_CANCELED and no data.
            case R.id.ok:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The entry comes from the adapter by row position, matching the order built in onCreate.
        LanguageTypeInfo language =  languageAdapter.getLanguage(position);
        Intent intent = new Intent();
        // putExtra stores the entry as Serializable or Parcelable, whichever LanguageTypeInfo
        // implements, so it must implement one of them.
        intent.putExtra("result", language);
        setResult(RESULT_OK, intent);
        finish();
    }
}
