/*
 * Lists recent chat history from MessageStore through a RecentAdapter and opens the chat screen
 * for a tapped entry. The person id, name, background path and TTS type are passed as extras read
 * from the entry and its book. The fragment registers with ChatDetailActivity's shared observable,
 * so any notification reloads the whole list. It unregisters in onDestroy, and a long press also
 * forces a reload.
 */
package com.apps.supervoice.client.ui.fragment;

import android.os.Bundle;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.apps.read.client.database.MessageStore;
import com.apps.supervoice.client.R;
import com.apps.supervoice.client.adapter.RecentAdapter;
import com.apps.supervoice.client.ui.ChatDetailActivity;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 描述：关于联系人的Fragment（主页Fragment） <br/>
 */
public class ContactListFragment
        extends
        Fragment
        implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, Observer {

    // 视图
    private View rootView = null;
    // 联系人列表
    private ListView listView;
    // 联系人数据装载器
    private RecentAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, adapter and observer registration are set up only on first inflation, so one
        // fragment instance registers once. Later calls reuse the root after detaching it from its
        // old parent.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_contact_list,
                    null);
            listView = (ListView) rootView.findViewById(R.id.listView);
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);
            adapter = new RecentAdapter();
            listView.setAdapter(adapter);
            // 添加观察者（主要用于数据刷新）
            ChatDetailActivity.sharedObservable.addObserver(this);
            // Loading comes after setAdapter so the adapter already has its list view when its
            // data is set.
            loadContacts();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    @SuppressWarnings("unchecked")
    private void loadContacts() {
        // queryAllHistory returns a raw List, which is why the method carries the unchecked
        // warning suppression.
        List list = MessageStore.getInstance().queryAllHistory();

        // 通过Adapter进行数据加载
        adapter.setData(list);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        // 启动聊天页面
        Intent intent = new Intent(getActivity(), ChatDetailActivity.class);
        // The clicked position indexes the adapter directly; each extra re-fetches the same entry
        // by that position.
        intent.putExtra("PersonId", adapter.getMessage(position).getPersonId());
        intent.putExtra("PersonName", adapter.getMessage(position).getBook().getTitle());
        intent.putExtra("ChatBGPath", adapter.getMessage(position).getBook().getUpdatedAt());
        intent.putExtra("PersonTTS", adapter.getMessage(position).getBook().getVersion());
        getActivity().startActivity(intent);

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView,
                                   View view, int position, long id) {
        // A long press only reloads the list; returning false leaves the long-press event
        // unconsumed.
        loadContacts();
        return false;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Both the observable and the data argument are ignored; every notification triggers a
        // full reload from MessageStore.
        loadContacts();
    }

    @Override
    public void onDestroy() {
        // The observer is removed in onDestroy rather than onDestroyView, so the fragment keeps
        // reloading while its view is detached but the fragment still exists.
        ChatDetailActivity.sharedObservable.deleteObserver(this);
        super.onDestroy();
    }
}
