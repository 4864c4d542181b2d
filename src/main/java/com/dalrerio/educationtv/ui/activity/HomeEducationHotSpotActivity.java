/*
 * List screen for education hot spots or in-station news, chosen by the title passed at start.
 * startEducationHotSpotActivity puts a column id and a title into the intent. initViewData sets
 * the title, builds the list and then hands the intent to the presenter. The presenter returns the
 * first or refreshed page through setData and later pages through addData. Both stamp the
 * presenter's column id on every item and update the refresh widget's page counter and
 * load-complete flag, which onLoadMore reads back.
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
import com.dalrerio.educationtv.presenter.HomeEducationHotSpotPresenter;
import com.dalrerio.educationtv.ui.adapter.HomeEducationHotSpotAdapter;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

import java.util.List;

/**
 * 功能描述:教育热点,台内动态
 */
public class HomeEducationHotSpotActivity extends BaseActivity<HomeEducationHotSpotPresenter> {

    @BindView(R.id.refresh_recyclerview)
    SwipeRefreshRecyclerView refreshRecyclerView;

    private HomeEducationHotSpotAdapter adapter;

    /**
     * initViewData reads "titletype"; "column_id" travels inside the intent that is handed to the
     * presenter.
     */
    public static void startEducationHotSpotActivity(Context context, String columnId, String titleName) {
        Intent intent = new Intent(context, HomeEducationHotSpotActivity.class);
        intent.putExtra("column_id", columnId);
        intent.putExtra("titletype", titleName);
        context.startActivity(intent);
    }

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
        // Any other title, including a missing extra, falls back to "教育热点"; calling equals on the
        // literal is null-safe.
        if ("台内动态".equals(intent.getStringExtra("titletype"))) {
            titleBar.setTitleText("台内动态");
        } else {
            titleBar.setTitleText("教育热点");
        }
        // The list and its refresh listener are built before the presenter receives the intent, so
        // the adapter already exists when data arrives.
        initRecyclerView();
        persenter.handleIntent(intent);
    }

    @Override
    public HomeEducationHotSpotPresenter newPersenter() {
        return new HomeEducationHotSpotPresenter();
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // Caps view type 0 at five recycled views in this screen's own pool.
        viewPool.setMaxRecycledViews(0, 5);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);

        adapter = new HomeEducationHotSpotAdapter(this);
        delegateAdapter.addAdapter(adapter);

        /**
         * 下拉刷新监听
         */
        refreshRecyclerView.setOnRefreshLoadMoreListener(new SwipeRefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The first argument is REQUEST_GET_REFRESH for pull refresh (starting from page 1)
                // and REQUEST_GET_LOADMORE for load more.
                persenter.getHomeNewsList(HomeEducationHotSpotPresenter.REQUEST_GET_REFRESH, 1);
            }

            @Override
            public void onLoadMore() {
                // Load more asks for the page count held by the widget. setData resets and
                // advances that count, and addData advances it after each full page.
                persenter.getHomeNewsList(HomeEducationHotSpotPresenter.REQUEST_GET_LOADMORE, refreshRecyclerView.getPages());
            }
        });
    }

    /**
     * 设置栏目id数据
     * @param columnId
     * @param list
     */

    public void setContentColumnId(long columnId, List<HomeContentEntity> list) {
        // Null or empty lists are left alone; otherwise every entity gets the same column id.
        if (list != null && !list.isEmpty()) {
            for (HomeContentEntity entity : list) {
                entity.setColumnId(columnId);
            }
        }
    }

    /**
     * 设置Home页新闻
     *
     * @param homeContentGroupEntity
     */
    public void setData(HomeContentEntity.HomeContentGroupEntity homeContentGroupEntity) {
        List<HomeContentEntity> homeContentEntities = homeContentGroupEntity.getContents();
        if (homeContentEntities != null && !homeContentEntities.isEmpty()) {
            // Column ids are stamped before the list reaches the adapter.
            setContentColumnId(persenter.getColumnId(), homeContentEntities);
            adapter.setData(homeContentEntities);
            // For example, a first page of 12 items passes true to setLoadComplete, then resets
            // and advances the page counter for the next onLoadMore. 6 items pass false and leave
            // the counter unchanged.
            if (homeContentEntities.size() >= 10) {
                refreshRecyclerView.setLoadComplete(true);
                refreshRecyclerView.resetPages();
                refreshRecyclerView.addPages();
            } else {
                refreshRecyclerView.setLoadComplete(false);
            }
        } else {
            refreshRecyclerView.setLoadComplete(false);
        }
    }

    public void addData(HomeContentEntity.HomeContentGroupEntity homeContentGroupEntity) {
        List<HomeContentEntity> homeContentEntities = homeContentGroupEntity.getContents();
        // An empty later page only passes false; the rows already shown stay.
        if (homeContentEntities != null && !homeContentEntities.isEmpty()) {
            setContentColumnId(persenter.getColumnId(), homeContentEntities);
            adapter.addData(homeContentEntities);
            if (homeContentEntities.size() >= 10) {
                refreshRecyclerView.setLoadComplete(true);
                // The counter is not reset here, so each full page of 10 or more moves it one more
                // step.
                refreshRecyclerView.addPages();
            } else {
                refreshRecyclerView.setLoadComplete(false);
            }
        } else {
            refreshRecyclerView.setLoadComplete(false);
        }

    }

    /**
     * Lets callers set the flag without going through setData or addData.
     */
    public void setLoadComplete(boolean isLoadComplete) {
        refreshRecyclerView.setLoadComplete(isLoadComplete);
    }

}
