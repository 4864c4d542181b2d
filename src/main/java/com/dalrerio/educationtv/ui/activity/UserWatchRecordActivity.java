/*
 * Shows the watch history as a two-column grid with pull-to-refresh and load-more. initViewData
 * builds the list and asks the presenter for page 1 with the start request type. A refresh asks
 * for page 1 again, and a load-more asks for the page number that the list widget tracks. setData
 * replaces and addData appends to the shared contentList. Both use the page size of 10 to decide
 * whether load-more stays on and whether the page counter moves.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.presenter.UserWatchRecordPresenter;
import com.dalrerio.educationtv.ui.adapter.MyAdapter;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;
import com.dalrerio.educationtv.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：用户观看记录
 */


public class UserWatchRecordActivity extends BaseActivity<UserWatchRecordPresenter> {

    @BindView(R.id.refresh_recyclerview)
    SwipeRefreshRecyclerView refreshRecyclerView;

    private MyAdapter adapter;
    /**
     * Stays null until the first non-empty setData; the same list instance is handed to the
     * adapter on every update.
     */
    private List<HomeContentEntity> contentList = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_home_educational_hot_spot;
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("观看记录");
        initSwipeRefreshRecyclerView();

        //发送请求
        persenter.getUserWatchRecord(UserWatchRecordPresenter.REQUEST_GET_START, 1);
    }

    @Override
    public UserWatchRecordPresenter newPersenter() {
        return new UserWatchRecordPresenter();
    }

    private void initSwipeRefreshRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 5 recycled views of view type 3 in a pool owned by this screen.
        viewPool.setMaxRecycledViews(3, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setAutoExpand(false);
        // 10dp converted to pixels, used for both gaps and for the left, right and bottom margins,
        // with no top margin.
        int marging = DensityUtil.dip2px(this, 10);
        gridLayoutHelper.setVGap(marging);
        gridLayoutHelper.setHGap(marging);
        gridLayoutHelper.setMargin(marging, 0, marging, marging);
        adapter = new MyAdapter(this, gridLayoutHelper, MyAdapter.VIEW_TYPE_MY_NEWS, 0);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        refreshRecyclerView.setAdapter(delegateAdapter);
        // The grid adapter is the only child adapter, so the whole list uses the two-column
        // layout.
        delegateAdapter.addAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new SwipeRefreshRecyclerView.OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh() {
                persenter.getUserWatchRecord(UserWatchRecordPresenter.REQUEST_GET_REFRESH, 1);
            }

            @Override
            public void onLoadMore() {
                persenter.getUserWatchRecord(UserWatchRecordPresenter.REQUEST_GET_LOADMORE, refreshRecyclerView.getPages());
            }
        });
    }

    public void setData(List<HomeContentEntity> list) {
        // A null or empty result leaves any items already shown in place and only turns load-more
        // off.
        if (list == null || list.isEmpty()) {
            refreshRecyclerView.setLoadComplete(false);
            return;
        }

        // The list is cleared and refilled rather than replaced, so the adapter keeps pointing at
        // the same object.
        if (contentList == null) {
            contentList = new ArrayList<>();
        } else if (!contentList.isEmpty()) {
            contentList.clear();
        }
        contentList.addAll(list);
        adapter.setData(contentList, contentList.size());

        // For example, a page of 10 items keeps load-more on, while a page of 7 turns it off.
        if (list.size() < 10) {//每页10条，不足10条说明没有更多数据可以加载
            refreshRecyclerView.setLoadComplete(false);
        } else {
            refreshRecyclerView.setLoadComplete(true);
            // After a fresh first page the counter is reset and then advanced once, so it counts
            // exactly one loaded page before the next load-more reads it.
            refreshRecyclerView.resetPages();
            refreshRecyclerView.addPages();
        }
    }

    public void addData(List<HomeContentEntity> list) {
        // An empty page ends paging without touching the items already shown.
        if (list == null || list.isEmpty()) {
            refreshRecyclerView.setLoadComplete(false);
            return;
        }

        contentList.addAll(list);
        adapter.setData(contentList, contentList.size());

        if (list.size() < 10) {//每页10条，不足10条说明没有更多数据可以加载
            refreshRecyclerView.setLoadComplete(false);
        } else {
            refreshRecyclerView.setLoadComplete(true);
            // The counter is only advanced here, not reset, so each full page moves the next
            // load-more one page further.
            refreshRecyclerView.addPages();
        }
    }

    /**
     * Forwards straight to the list widget without changing the data or the page counter.
     */
    public void setLoadComplete(boolean isNext) {
        refreshRecyclerView.setLoadComplete(isNext);
    }

}
