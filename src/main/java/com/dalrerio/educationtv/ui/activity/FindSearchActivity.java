/*
 * Search screen that lists news results and lets rows play video inline. Submitting in the search
 * view sends a page-1 query through the presenter, pull refresh sends it again with the text now
 * in the view, and load more asks for the page number held by the refresh widget. The presenter
 * returns results through setNewsListData for a new list or addNewsListData for an added page, and
 * both update that page counter and the load-complete flag. searchKey is the state shared by the
 * submit, refresh and load-more paths. Playback goes through the JZVideoPlayer singleton: a
 * playing row scrolled away shrinks to a tiny window, back press goes to the player first, and
 * pausing releases all videos.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.presenter.FindSearchPresenter;
import com.dalrerio.educationtv.ui.adapter.FindAdapter;
import com.dalrerio.educationtv.ui.widget.RecycleViewDivider;
import com.dalrerio.educationtv.ui.widget.SearchView;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;
import com.dalrerio.educationtv.util.DensityUtil;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.log.KLog;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.List;

/**
 * 功能描述:搜索页面
 */
public class FindSearchActivity extends BaseActivity<FindSearchPresenter> {

    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.refresh_recyclerview)
    SwipeRefreshRecyclerView refreshRecyclerView;

    /**
     * Last query sent. It starts empty, is set on submit and on pull refresh, and load more reuses
     * it unchanged, so later pages follow the query that built the list.
     */
    private String searchKey = "";
    private FindAdapter findAdapter;
    /**
     * Created on the first showLoadDialog and reused after that; dismissLoadDialog does nothing
     * while it is still null.
     */
    private MProgressDialog loadDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        initRecyclerView();
        searchView.setOnClickSearchListener(new SearchView.OnClickSearchListener() {
            @Override
            public void onSearch(String string) {
                // Stored before the request so that a later load more continues the same query.
                searchKey = string;
                showLoadDialog();
                // The first argument differs per caller: REQUEST_GET_START for a new search,
                // REQUEST_GET_REFRESH for pull refresh, REQUEST_GET_LOADMORE for load more. Each
                // starts at page 1 except load more.
                persenter.getNewsFindList(FindSearchPresenter.REQUEST_GET_START, 1, searchKey);
            }

            @Override
            public void onClearEmpty() {

            }

            @Override
            public void onCancel() {
                // Cancel in the search view closes the whole screen.
                finish();
            }
        });
    }

    @Override
    public FindSearchPresenter newPersenter() {
        return new FindSearchPresenter();
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    /**
     * 加载对话框展示
     */
    public void showLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new MProgressDialog(this);
        }
        loadDialog.showNoText();
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);

        // This screen's own pool is set on the inner RecyclerView and capped below at five
        // recycled views for view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // The divider spacing is 12dp converted to pixels for this screen's density, drawn in
        // white.
        refreshRecyclerView.addItemDecoration(new RecycleViewDivider(
                this, 0, DensityUtil.dip2px(this, 12.0F),
                getResources().getColor(R.color.colorWhite)));
        viewPool.setMaxRecycledViews(0, 5);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);

        // The only sub-adapter, holding every result row; setNewsListData and addNewsListData
        // write into it.
        findAdapter = new FindAdapter(this);
        findAdapter.setOnClickPlayVideoListener(new FindAdapter.OnClickPlayVideoListener() {
            @Override
            public void onClickPlayVideo(String contentId) {
                //保存用户浏览记录
                if (AppUserCacheInfo.isLogin(FindSearchActivity.this)) {
                    KLog.i("调用保存观看记录接口...");
                    // A watch record is sent only for a logged-in user, with the numeric user id
                    // turned into a string; a guest's play is not recorded.
                    persenter.saveUserWatchRecord(String.valueOf(AppUserCacheInfo.getUserInfo(FindSearchActivity
                            .this).getId()), contentId);
                }
            }
        });
        delegateAdapter.addAdapter(findAdapter);

        /**
         * 下拉刷新监听
         */
        refreshRecyclerView.setOnRefreshLoadMoreListener(new SwipeRefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh reads the text from the view again, so edited but unsubmitted text is
                // what gets searched, and it becomes the key for later load more.
                searchKey = searchView.getSearchString();
                persenter.getNewsFindList(FindSearchPresenter.REQUEST_GET_REFRESH, 1, searchKey);
            }

            @Override
            public void onLoadMore() {
                // The page number comes from the widget's counter, which setNewsListData and
                // addNewsListData move forward after each full page.
                persenter.getNewsFindList(FindSearchPresenter.REQUEST_GET_LOADMORE, refreshRecyclerView.getPages(), searchKey);
            }
        });

        refreshRecyclerView.getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd().currentScreen == JZVideoPlayer.SCREEN_WINDOW_TINY) {
                    JZVideoPlayer jzVideoPlayer = view.findViewById(R.id.video_view);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A row holding the current player is leaving the window. The player is switched
                // to the tiny window only when it is not already tiny and it is playing.
                if (JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd().currentScreen != JZVideoPlayer.SCREEN_WINDOW_TINY) {
                    JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
                    ViewGroup viewGroup = ((ViewGroup) view);
                    // indexOfChild returns -1 when the player is not a direct child of the
                    // detached row, so other rows leave playback alone.
                    int i = viewGroup.indexOfChild(jzvd);
                    if (i != -1 && jzvd.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                        KLog.i("显示WindowTiny...");
                        jzvd.startWindowTiny();
                    }
                }
            }
        });
    }

    /**
     * 新闻列表数据
     *
     * @param homeContentEntities
     */
    public void setNewsListData(List<HomeContentEntity> homeContentEntities) {
        // Cleared first so that a new search never shows rows from the previous query, even when
        // the new result is empty.
        findAdapter.clearData();
        if (homeContentEntities != null && !homeContentEntities.isEmpty()) {
            findAdapter.setData(homeContentEntities);
            // A batch of 10 or more counts as a full page. For example, 10 results reset and then
            // advance the page counter and pass true to setLoadComplete, so load more can ask for
            // the next page. 7 results pass false and leave the counter unchanged.
            if (homeContentEntities.size() >= 10) {
                refreshRecyclerView.resetPages();
                refreshRecyclerView.addPages();
                refreshRecyclerView.setLoadComplete(true);
            } else {
                refreshRecyclerView.setLoadComplete(false);
            }
        } else {
            // On an empty or null result the list stays cleared and the user sees a not-found
            // toast.
            ToastUtil.toastMessage(FindSearchActivity.this, "抱歉，没有找到您想要的内容");
            refreshRecyclerView.setLoadComplete(false);
        }
    }

    public void addNewsListData(List<HomeContentEntity> homeContentEntities) {
        // Appends to the rows already shown without clearing them. Unlike setNewsListData, an
        // empty page shows no toast and only passes false to setLoadComplete.
        if (homeContentEntities != null && !homeContentEntities.isEmpty()) {
            findAdapter.addData(homeContentEntities);
            // The counter is only advanced here, never reset, so each further full page moves load
            // more on by one page.
            if (homeContentEntities.size() >= 10) {
                refreshRecyclerView.addPages();
                refreshRecyclerView.setLoadComplete(true);
            } else {
                refreshRecyclerView.setLoadComplete(false);
            }
        } else {
            refreshRecyclerView.setLoadComplete(false);
        }

    }

    /**
     * Passes the flag straight to the widget for callers outside the two data setters.
     */
    public void setLoadComplete(boolean isLoadComplete) {
        refreshRecyclerView.setLoadComplete(isLoadComplete);
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; when it returns true it has handled it, and the
        // activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback when the screen leaves the foreground.
        JZVideoPlayerStandard.releaseAllVideos();
    }
}
