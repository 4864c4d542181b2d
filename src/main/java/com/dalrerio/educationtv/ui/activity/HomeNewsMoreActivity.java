/*
 * Shows one column's news in a two-column grid inside a pull-to-refresh list that loads further
 * pages on demand. The static starter puts the column id and title into the Intent. initViewData
 * builds the list before it hands that Intent to the presenter, so the grid adapter exists before
 * any result arrives. Results come back through setData for a first page or refresh and through
 * addData for later pages. Both methods share contentList and the page counter kept by
 * refreshRecyclerView, and any page of fewer than 10 items turns load-more off.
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
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.presenter.HomeNewsMorePresenter;
import com.dalrerio.educationtv.ui.adapter.IndexAdapter;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;
import com.dalrerio.educationtv.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目下的新闻列表——更多
 */

public class HomeNewsMoreActivity extends BaseActivity<HomeNewsMorePresenter> {
    @BindView(R.id.refresh_recyclerview)
    SwipeRefreshRecyclerView refreshRecyclerView;

    /**
     * Parent adapter of the vlayout list; its only child is indexAdapter, added in
     * initSwipeRefreshRecyclerView.
     */
    private DelegateAdapter adapter;
    /**
     * Grid adapter that setData and addData push the list into, so both need
     * initSwipeRefreshRecyclerView to have run first.
     */
    private IndexAdapter indexAdapter = null;

    /**
     * Null until the first setData, and reused after that; addData appends to it without creating
     * it, so it needs setData to have run first.
     */
    private List<HomeContentEntity> contentList = null;

    /**
     * Puts the id under "column_id" and the title under "column_title"; initViewData reads the
     * title back, and the whole Intent goes to the presenter.
     */
    public static void startHomeMoreNewsActivity(Context context, String columnId, String title) {
        Intent intent = new Intent(context, HomeNewsMoreActivity.class);
        intent.putExtra("column_id", columnId);
        intent.putExtra("column_title", title);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_home_news_more;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText(intent.getStringExtra("column_title"));

        initSwipeRefreshRecyclerView();
        // Called after the list is built, so a result reaching setData finds indexAdapter already
        // in place.
        persenter.handleIntent(intent);
    }

    @Override
    public HomeNewsMorePresenter newPersenter() {
        return new HomeNewsMorePresenter();
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    /**
     * Builds a vertical vlayout list with one 2-span grid, using 10 dp gaps between cells and 10
     * dp margins on the left, right and bottom, with none on top. Refresh asks for page 1, and
     * load-more asks for the page held by the view's counter.
     */
    private void initSwipeRefreshRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 5 recycled views of VIEW_TYPE_NEWS, the same type the grid adapter below is
        // created with.
        viewPool.setMaxRecycledViews(IndexAdapter.VIEW_TYPE_NEWS, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // With true, the DelegateAdapter uses the child adapters' own view types, so the pool cap
        // keyed on VIEW_TYPE_NEWS applies to the grid's items.
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        // With auto-expand off, a lone last item in a row keeps a single cell's width instead of
        // stretching across both columns.
        gridLayoutHelper.setAutoExpand(false);
        int dividerHeight = DensityUtil.dip2px(this, 10);
        gridLayoutHelper.setVGap(dividerHeight);
        gridLayoutHelper.setHGap(dividerHeight);
        gridLayoutHelper.setMargin(dividerHeight, 0, dividerHeight, dividerHeight);
        // Created with no items; setData fills it when the first result arrives.
        indexAdapter = new IndexAdapter(this, gridLayoutHelper, IndexAdapter.VIEW_TYPE_NEWS, 0);
        adapter.addAdapter(indexAdapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new SwipeRefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                persenter.getHomeNewsList(HomeNewsMorePresenter.REQUEST_GET_REFRESH, 1);
            }

            @Override
            public void onLoadMore() {
                //加载更多
                persenter.getHomeNewsList(HomeNewsMorePresenter.REQUEST_GET_LOADMORE, refreshRecyclerView.getPages());
            }
        });
    }

    //设置column_Id
    public void setContentColumnId(long column_Id, List<HomeContentEntity> contents) {
        if (contents == null || contents.isEmpty())
            return;
        for (HomeContentEntity content : contents) {
            content.setColumnId(column_Id);
        }
    }

    //设置数据
    public void setData(HomeContentEntity.HomeContentGroupEntity entity) {
        if (contentList == null) {
            contentList = new ArrayList<>();
        } else if (!contentList.isEmpty()) {
            contentList.clear();
        }
        List<HomeContentEntity> contents = entity.getContents();
        // An empty first page empties the list and turns load-more off.
        if (contents == null || contents.isEmpty()) {
            // The adapter gets the cleared list with a count of 0, so the old items disappear even
            // when the new page is empty.
            indexAdapter.setData(contentList, 0);
            refreshRecyclerView.setLoadComplete(false);
            return;
        }
        // The column id comes from the presenter and is stamped on the items before they reach the
        // grid.
        setContentColumnId(persenter.getColumnId(), contents);
        contentList.addAll(contents);

        indexAdapter.setData(contentList, contentList.size());

        // The cut-off is 10 items: 9 items means no more pages and turns load-more off, while 10
        // or more leaves it on.
        if (contents.size() < 10) {
            refreshRecyclerView.setLoadComplete(false);
        } else {
            refreshRecyclerView.setLoadComplete(true);
            refreshRecyclerView.resetPages();//重置页码
            refreshRecyclerView.addPages();
        }

    }

    /**
     * Appends one further page to what is shown. An empty page turns load-more off and leaves the
     * shown items untouched. A full page moves the counter on by one without a reset, so
     * successive load-mores ask for consecutive pages.
     */
    public void addData(HomeContentEntity.HomeContentGroupEntity entity) {
        List<HomeContentEntity> contents = entity.getContents();
        if (contents == null || contents.isEmpty()) {
            refreshRecyclerView.setLoadComplete(false);
            return;
        }
        setContentColumnId(persenter.getColumnId(), contents);
        contentList.addAll(contents);
        indexAdapter.setData(contentList, contentList.size());

        if (contents.size() < 10) {
            refreshRecyclerView.setLoadComplete(false);
        } else {
            refreshRecyclerView.setLoadComplete(true);
            refreshRecyclerView.addPages();//页码加1
        }

    }

    public void setLoadComplete(boolean isLoadComplete) {//false没有更多数据，true还有更多数据
        refreshRecyclerView.setLoadComplete(isLoadComplete);
    }
}
