/*
 * Shows the special-coverage items fetched for a url passed in the Intent, through one
 * HomeSpecialCoverageAdapter inside a pull-to-refresh list. initViewData sets a fixed title,
 * stores the url, builds the list and then requests the items. Refresh repeats the same request
 * with the stored url. Results arrive through setData, which hands them to the adapter; load-more
 * does nothing, and setLoadComplete turns it off.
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
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.presenter.HomeSpecialCoveragePresenter;
import com.dalrerio.educationtv.ui.adapter.HomeSpecialCoverageAdapter;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

import java.util.List;

/**
 * 教育热点——专题报道
 */
public class HomeSpecialCoverageActivity extends BaseActivity<HomeSpecialCoveragePresenter> {
    @BindView(R.id.refresh_recyclerview)
    SwipeRefreshRecyclerView refreshRecyclerView;

    private HomeSpecialCoverageAdapter adapter;

    /**
     * Kept so that every refresh asks for the same url that the screen was opened with.
     */
    private String url = null;//专题报道url

    public static void startHomeSpecialCoverageActivity(Context context, String url) {
        Intent intent = new Intent(context, HomeSpecialCoverageActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_home_educational_hot_spot;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("专题报道");
        url = intent.getStringExtra("url");
        initRecyclerView();
        persenter.getHomeSpecialCoverageList(url);
    }

    @Override
    public HomeSpecialCoveragePresenter newPersenter() {
        return new HomeSpecialCoveragePresenter();
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // Caps the spare views of type 0 at 5. Because this is the same pool object already
        // attached above, setting the cap after attaching still takes effect.
        viewPool.setMaxRecycledViews(0, 5);
        // The parent adapter is held only locally; later updates go through the child adapter
        // field.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);

        adapter = new HomeSpecialCoverageAdapter(this);
        delegateAdapter.addAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new SwipeRefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                persenter.getHomeSpecialCoverageList(url);
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * The list goes straight to the adapter; this class keeps no copy of it.
     */
    public void setData(List<HomeContentEntity> contentList) {
        adapter.setData(contentList);
    }

    /**
     * Always turns load-more off, since this screen loads a single list.
     */
    public void setLoadComplete() {
        refreshRecyclerView.setLoadComplete(false);
    }
}
