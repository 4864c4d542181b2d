/*
 * Shows a refreshable list of TV live entries. initViewData sets the title, builds the list, and
 * asks the presenter for data. The presenter delivers results through setTVLiveList, addTVLiveList
 * and setLoadComplete. Pull-to-refresh repeats the same fetch.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.model.bean.TVLiveEntity;
import com.dalrerio.educationtv.presenter.TVLiveListPresenter;
import com.dalrerio.educationtv.ui.adapter.TVLiveAdapter;
import com.dalrerio.educationtv.ui.widget.RecycleViewDivider;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;
import com.dalrerio.educationtv.util.DensityUtil;

import java.util.List;

public class TVLiveListActivity extends BaseActivity<TVLiveListPresenter> {

    @BindView(R.id.refresh_recyclerview)
    SwipeRefreshRecyclerView refreshRecyclerView;

    /**
     * The only child adapter inside the DelegateAdapter. It is null until initRecyclerView runs,
     * so the public setters below must not be called before initViewData.
     */
    private TVLiveAdapter liveAdapter;

    /**
     * Starts the activity with a bare intent, since the list needs no parameters.
     */
    public static void startTVLiveListActivity(Context context) {
        Intent intent = new Intent(context, TVLiveListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_tv_live_list;
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // titleBar comes from BaseActivity and must already exist when this runs.
        titleBar.setTitleText("直播");
        initRecyclerView();
        // The list and liveAdapter are built before the request, because the presenter's results
        // are routed into liveAdapter.
        persenter.getTVLiveList();
    }

    @Override
    public TVLiveListPresenter newPersenter() {
        return new TVLiveListPresenter();
    }

    private void initRecyclerView() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(virtualLayoutManager);
        // A dedicated view pool, capped below at 5 spare views for view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // Adds a white divider 12 dp high, converted to pixels for this screen's density.
        refreshRecyclerView.addItemDecoration(new RecycleViewDivider(this, 0,
                DensityUtil.dip2px(this, 12), getResources().getColor(R.color.colorWhite)));
        viewPool.setMaxRecycledViews(0, 5);
        // The root adapter is bound to the same VirtualLayoutManager that was set on the list
        // above.
        DelegateAdapter adapter = new DelegateAdapter(virtualLayoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new SwipeRefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh simply requests the whole list again. It goes through the same
                // presenter call as the first load.
                persenter.getTVLiveList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        liveAdapter = new TVLiveAdapter(this);
        adapter.addAdapter(liveAdapter);
    }

    /**
     * Replaces the adapter's contents with the given list.
     */
    public void setTVLiveList(List<TVLiveEntity> list) {
        liveAdapter.setData(list);
    }

    /**
     * Appends to the adapter's existing contents instead of replacing them.
     */
    public void addTVLiveList(List<TVLiveEntity> list) {
        liveAdapter.addData(list);
    }

    public void setLoadComplete() {
        // Passes false, the same value TVNewsDetailActivity passes when no further page follows.
        refreshRecyclerView.setLoadComplete(false);
    }
}
