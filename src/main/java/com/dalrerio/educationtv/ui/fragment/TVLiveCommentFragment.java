/*
 * Gives the live page's comment tab a pull-to-refresh list with no adapter and no data source. Its
 * only work is in initViewData, which needs refreshRecyclerView already bound from the layout that
 * getContentLayoutId names.
 */
package com.dalrerio.educationtv.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseFragment;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

/**
 * 直播"大家说"页：a vertical list with no presenter and no RxBus subscription. A pull to refresh
 * has nothing to load, so it only ends the refresh.
 */
public class TVLiveCommentFragment extends BaseFragment {
    @BindView(R.id.refresh_recyclerview)
    SwipeRefreshRecyclerView refreshRecyclerView;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnRefreshLoadMoreListener(new SwipeRefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                refreshRecyclerView.setLoadComplete(false);
            }

            // Load-more does nothing, since no adapter is set and nothing is fetched.
            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        // This layout must hold the refresh_recyclerview id, or the binding above has no view.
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
