/*
 * Shows a vertical pull-to-refresh list in the shared swipe-refresh layout, backed by a
 * MaterialLibraryDocumentAdapter that is created without data. It has no presenter and returns
 * false for bus binding, so no code here fetches or refreshes content.
 */
package com.dalrerio.educationtv.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseFragment;
import com.dalrerio.educationtv.ui.adapter.MaterialLibraryDocumentAdapter;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

public class MaterialLibraryDocumentFragment extends BaseFragment {
    @BindView(R.id.refresh_recyclerview)
    SwipeRefreshRecyclerView refreshRecyclerView;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The layout manager is set before the adapter so the list can lay out rows as soon as it
        // has an adapter.
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        MaterialLibraryDocumentAdapter adapter = new MaterialLibraryDocumentAdapter();

        refreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_swiperefresh_recyclerview;
    }

    @Override
    public Object newPersenter() {
        return null;
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }
}
