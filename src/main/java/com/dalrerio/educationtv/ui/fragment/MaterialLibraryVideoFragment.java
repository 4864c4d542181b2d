/*
 * Configures the shared pull-to-refresh list with a vertical layout manager only. It has no
 * adapter, no presenter and no bus binding, so nothing loads here.
 */
package com.dalrerio.educationtv.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseFragment;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

public class MaterialLibraryVideoFragment extends BaseFragment {
    @BindView(R.id.refresh_recyclerview)
    SwipeRefreshRecyclerView refreshRecyclerView;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Without an adapter the list can lay out rows but has none to show.
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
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
