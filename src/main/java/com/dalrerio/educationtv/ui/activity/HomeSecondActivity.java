/*
 * Builds a column's landing page from a list of groups: the first group becomes a banner, and each
 * later group becomes a title row followed by a two-column grid of its items. initViewData builds
 * an empty list and then asks the presenter for the groups of the Intent's column_id.
 * setHomeContent rebuilds adapterList from those groups and hands it to the DelegateAdapter in one
 * call. Refresh repeats the same request, load-more does nothing, and setLoadComplete only ever
 * turns loading off.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.presenter.HomeSecondPresenter;
import com.dalrerio.educationtv.ui.adapter.IndexAdapter;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;
import com.dalrerio.educationtv.util.DensityUtil;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

public class HomeSecondActivity extends BaseActivity<HomeSecondPresenter> {
    @BindView(R.id.refresh_recyclerview)
    SwipeRefreshRecyclerView refreshRecyclerView;

    private DelegateAdapter adapter;
    /**
     * Child adapters in display order. Null until the first non-empty setHomeContent;
     * addHomeBanner and addHomeContent append to it, so they need that method to have created it.
     */
    private List<DelegateAdapter.Adapter> adapterList = null;

    /**
     * Note the argument order, title then column id, which is the reverse of the column news
     * screen's starter.
     */
    public static void startHomeSecondActivity(Context context, String title, String column_id) {
        Intent intent = new Intent(context, HomeSecondActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("column_id", column_id);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_home_public_platform;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText(intent.getStringExtra("title"));
        initSwipeRefreshRecyclerView();
        persenter.getHomeSecond(intent.getStringExtra("column_id"));
    }

    @Override
    public HomeSecondPresenter newPersenter() {
        return new HomeSecondPresenter();
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    /**
     * Sets up only the layout, view pool and parent adapter; child adapters are added later, when
     * data arrives in setHomeContent.
     */
    private void initSwipeRefreshRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 5 recycled views of VIEW_TYPE_NEWS, the type the content grids are created
        // with.
        viewPool.setMaxRecycledViews(IndexAdapter.VIEW_TYPE_NEWS, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // With true, the DelegateAdapter uses the child adapters' own view types, so the pool cap
        // keyed on VIEW_TYPE_NEWS applies to the grids' items.
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new SwipeRefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                persenter.getHomeSecond(getIntent().getStringExtra("column_id"));
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    //设置banner
    public void addHomeBanner(HomeContentEntity.HomeContentGroupEntity groupEntity) {
        List<HomeContentEntity> contents = groupEntity.getContents();
        if (contents == null || contents.isEmpty())
            return;
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        IndexAdapter homeBannerAdapter = new IndexAdapter(this, linearLayoutHelper, IndexAdapter.VIEW_TYPE_BANNER, 1);
        homeBannerAdapter.setData(groupEntity);
        adapterList.add(homeBannerAdapter);
    }

    //设置column_Id
    public void setContentColumnId(long column_Id, List<HomeContentEntity> contents) {
        if (contents == null || contents.isEmpty())
            return;
        for (HomeContentEntity content : contents) {
            content.setColumnId(column_Id);
        }
    }

    //添加首页内容
    public void addHomeContent(HomeContentEntity.HomeContentGroupEntity groupEntity) {
        List<HomeContentEntity> contents = groupEntity.getContents();
        if (contents == null || contents.isEmpty())
            return;

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        IndexAdapter columnTitleAdapter = new IndexAdapter(this, linearLayoutHelper, IndexAdapter.VIEW_TYPE_NEWS_GROUP_TITLE, 1);
        columnTitleAdapter.setData(groupEntity);
        adapterList.add(columnTitleAdapter);

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setAutoExpand(false);
        int dividerHeight = DensityUtil.dip2px(this, 10);
        gridLayoutHelper.setVGap(dividerHeight);
        gridLayoutHelper.setHGap(dividerHeight);
        gridLayoutHelper.setMargin(dividerHeight, 0, dividerHeight, dividerHeight);
        IndexAdapter columnContentAdapter = new IndexAdapter(this, gridLayoutHelper, IndexAdapter.VIEW_TYPE_NEWS, contents.size());
        // This grid takes the column id from its own group, and stamps it on the items before they
        // are handed to the grid.
        setContentColumnId(groupEntity.getColumnId(), contents);
        columnContentAdapter.setData(contents);
        adapterList.add(columnContentAdapter);
    }

    //设置数据
    public void setHomeContent(List<HomeContentEntity.HomeContentGroupEntity> contentList) {
        if (contentList == null || contentList.isEmpty()) {
            return;
        }
        if (adapterList == null) {
            adapterList = new ArrayList<>();
        } else if (!adapterList.isEmpty()) {
            adapterList.clear();
            // Removes the previous children from the parent adapter, so a refresh does not stack
            // the new page under the old one.
            adapter.clear();
        }

        int size = contentList.size();
        KLog.i("size:" + size);
        for (int i = 0; i < size; i++) {
            HomeContentEntity.HomeContentGroupEntity groupEntity = contentList.get(i);
            if (i == 0) {//banner
                addHomeBanner(groupEntity);
            } else {
                addHomeContent(groupEntity);
            }
        }
        // All children are added in one call after the loop, so the list changes once per update
        // rather than once per group.
        adapter.addAdapters(adapterList);
    }

    /**
     * Always turns load-more off, since this page has no further pages.
     */
    public void setLoadComplete() {
        refreshRecyclerView.setLoadComplete(false);
    }
}
