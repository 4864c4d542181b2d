/*
 * Follow screen that sets its title and shows a four-column grid backed by FocusPeopleAdapter.
 * newPersenter returns null, and nothing in this class loads data into the adapter.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.ui.adapter.FocusPeopleAdapter;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

/**
 * 功能描述:关注
 */
public class FocusPeopleActivity extends BaseActivity {

    @BindView(R.id.refresh_recyclerview)
    SwipeRefreshRecyclerView refreshRecyclerView;

    /**
     * Created in initViewData and set on the grid; nothing else in this class touches it.
     */
    FocusPeopleAdapter adapter;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_focus_people;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("关注");
        refreshRecyclerView.setLayoutManager(new GridLayoutManager(this,4));
        adapter = new FocusPeopleAdapter();
        refreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public Object newPersenter() {
        // No presenter is supplied, so this screen sends no requests of its own.
        return null;
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }
}
