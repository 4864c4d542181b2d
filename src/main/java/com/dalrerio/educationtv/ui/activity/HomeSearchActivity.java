/*
 * Searches news by keyword and shows the hits in a two-column grid with pull-to-refresh and
 * paging. A keyword passed in the Intent extra "keyword" is copied into the search box and
 * searched at once; otherwise a search starts when the SearchView reports one. searchKey holds the
 * term of the latest search or refresh, and load-more reuses it, while refresh rereads the box
 * first. The presenter returns results through setData for a new search or refresh and through
 * addData for later pages. Both methods share contentList and the page counter kept by
 * refreshRecyclerView.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.presenter.HomeSearchPresenter;
import com.dalrerio.educationtv.ui.adapter.IndexAdapter;
import com.dalrerio.educationtv.ui.widget.SearchView;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;
import com.dalrerio.educationtv.util.DensityUtil;
import com.dalrerio.educationtv.util.ToastUtil;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class HomeSearchActivity extends BaseActivity<HomeSearchPresenter> {
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.refresh_recyclerview)
    SwipeRefreshRecyclerView refreshRecyclerView;
    /**
     * Set by the Intent keyword, by every onSearch and by every refresh. Load-more sends it
     * unchanged, so text typed without searching does not change the term used for further pages.
     */
    private String searchKey = "";

    private DelegateAdapter adapter;

    private IndexAdapter indexAdapter = null;

    private List<HomeContentEntity> contentList = null;
    /**
     * Set only from the Intent extra in initViewData.
     */
    String keyword;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        keyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            searchView.getSearchEtkeyword().setText(keyword);
            searchKey = keyword;
            // Starts the first search for page 1 with the passed keyword; unlike onSearch, this
            // path shows no progress dialog.
            persenter.getHomeNewsList(HomeSearchPresenter.REQUEST_GET_START, searchKey, 1);
        }
        initSwipeRefreshRecyclerView();
        searchView.setOnClickSearchListener(new SearchView.OnClickSearchListener() {
            @Override
            public void onSearch(String keyword) {
                // Shows the spinner before the request is sent; dismissLoadDialog closes it.
                showLoadDialog();
                searchKey = keyword;
                persenter.getHomeNewsList(HomeSearchPresenter.REQUEST_GET_START, searchKey, 1);
            }

            @Override
            public void onClearEmpty() {

            }

            @Override
            public void onCancel() {
                // Cancelling from the search view closes this screen.
                finish();
            }
        });
    }

    @Override
    public HomeSearchPresenter newPersenter() {
        return new HomeSearchPresenter();
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    /**
     * Created on the first showLoadDialog and reused for every later one.
     */
    private MProgressDialog loadDialog = null;

    public void showLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new MProgressDialog(this);
        }
        // Shows the spinner with no message text.
        loadDialog.showNoText();
    }

    public void dismissLoadDialog() {
        // If the dialog was never shown, it does not exist yet and there is nothing to close.
        if (loadDialog != null)
            loadDialog.dismiss();
    }

    /**
     * Builds the same grid list as the column screen, but with a 10 dp margin on all four sides,
     * including the top, and a larger view pool.
     */
    private void initSwipeRefreshRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // This screen keeps up to 10 spare VIEW_TYPE_NEWS views, twice the limit of the other list
        // screens.
        viewPool.setMaxRecycledViews(IndexAdapter.VIEW_TYPE_NEWS, 10);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // With true, the DelegateAdapter uses the child adapter's own view types, so the pool cap
        // keyed on VIEW_TYPE_NEWS applies to the grid's items.
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setAutoExpand(false);
        int dividerHeight = DensityUtil.dip2px(this, 10);
        gridLayoutHelper.setVGap(dividerHeight);
        gridLayoutHelper.setHGap(dividerHeight);
        gridLayoutHelper.setMargin(dividerHeight, dividerHeight, dividerHeight, dividerHeight);
        indexAdapter = new IndexAdapter(this, gridLayoutHelper, IndexAdapter.VIEW_TYPE_NEWS, 0);
        adapter.addAdapter(indexAdapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new SwipeRefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                searchKey = searchView.getSearchString();
                persenter.getHomeNewsList(HomeSearchPresenter.REQUEST_GET_REFRESH, searchKey, 1);
            }

            @Override
            public void onLoadMore() {
                //加载更多
                persenter.getHomeNewsList(HomeSearchPresenter.REQUEST_GET_LOADMORE, searchKey, refreshRecyclerView.getPages());
            }
        });
    }

    /**
     * Replaces the shown results with a new first page. Old results are cleared from the grid
     * before the new list is checked, so a search with no hits leaves an empty grid plus the
     * toast. A full page of 10 or more resets the counter and then steps it once, so the next
     * load-more asks for the following page.
     */
    public void setData(List<HomeContentEntity> contents) {
        if (contentList != null && !contentList.isEmpty()) {
            contentList.clear();
            // The cleared list is pushed with a count of 0 so the grid empties right away.
            indexAdapter.setData(contentList, contentList.size());
        }
        if (contents == null || contents.isEmpty()) {
            // No hits shows a toast and ends loading, with load-more off.
            ToastUtil.toastMessage(HomeSearchActivity.this, "抱歉，没有找到您想要的内容");
            refreshRecyclerView.setLoadComplete(false);
            return;
        }

        if (contentList == null) {
            contentList = new ArrayList<>();
        } else if (!contentList.isEmpty()) {
            contentList.clear();
        }
        if (contents == null || contents.isEmpty()) {
            refreshRecyclerView.setLoadComplete(false);
            return;
        }
        contentList.addAll(contents);

        indexAdapter.setData(contentList, contentList.size());

        // With 10 as the cut-off, 9 hits turns load-more off, while 10 or more leaves it on.
        if (contents.size() < 10) {
            refreshRecyclerView.setLoadComplete(false);
        } else {
            refreshRecyclerView.setLoadComplete(true);
            refreshRecyclerView.resetPages();//重置页码
            refreshRecyclerView.addPages();
        }
    }

    /**
     * Appends one further page to contentList, which setData must have created first. An empty
     * page turns load-more off; a full page moves the counter on by one without a reset.
     */
    public void addData(List<HomeContentEntity> contents) {
        if (contents == null || contents.isEmpty()) {
            refreshRecyclerView.setLoadComplete(false);
            return;
        }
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
