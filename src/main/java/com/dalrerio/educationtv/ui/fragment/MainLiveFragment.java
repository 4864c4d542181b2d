/*
 * Shows the live TV tab as a pull-to-refresh list whose rows hold video players. initViewData sets
 * the title bar, wires a DelegateAdapter holding a single TVLiveAdapter and asks the presenter for
 * the list; a refresh asks again. setTVLiveList replaces the rows and addTVLiveList appends to
 * them. Rows report attach and detach to JZVideoPlayer, and all videos are released when the
 * fragment pauses or is hidden.
 */
package com.dalrerio.educationtv.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseFragment;
import com.dalrerio.educationtv.model.bean.TVLiveEntity;
import com.dalrerio.educationtv.presenter.MainLivePresenter;
import com.dalrerio.educationtv.ui.adapter.TVLiveAdapter;
import com.dalrerio.educationtv.ui.widget.RecycleViewDivider;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;
import com.dalrerio.educationtv.util.DensityUtil;

import java.util.List;

public class MainLiveFragment extends BaseFragment<MainLivePresenter> {
    @BindView(R.id.refresh_recyclerview)
    SwipeRefreshRecyclerView refreshRecyclerView;
    private TVLiveAdapter liveAdapter;

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_find;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Title and list are set up before the request, so the presenter's callbacks find
        // liveAdapter non-null.
        initTitleBar();
        initRecyclerView();
        persenter.getTVLiveList();
    }

    @Override
    public MainLivePresenter newPersenter() {
        return new MainLivePresenter();
    }

    private void initTitleBar(){
        titleBar.setTitleText("直播");
        titleBar.hideBackButton();
    }

    private void initRecyclerView() {
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(virtualLayoutManager);

        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // Adds a RecycleViewDivider built from 12 dp, converted to pixels, and the colorWhite
        // resource.
        refreshRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),
                0, DensityUtil.dip2px(getActivity(), 12),
                getResources().getColor(R.color.colorWhite)));
        // Caps recycled views of type 0 at five. The pool is the same object already attached to
        // the list, so the cap applies even though it is set afterwards.
        viewPool.setMaxRecycledViews(0, 5);

        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        liveAdapter = new TVLiveAdapter(getActivity());
        delegateAdapter.addAdapter(liveAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new SwipeRefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getTVLiveList();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Each row's attach and detach is passed to JZVideoPlayer, which looks for the player
        // under R.id.video_view, so playback can react as a row scrolls on or off screen.
        refreshRecyclerView.getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                JZVideoPlayer.onChildViewAttachedToWindow(view, R.id.video_view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JZVideoPlayer.onChildViewDetachedFromWindow(view);
            }
        });
    }

    public void setLoadComplete(boolean isAll) {
        refreshRecyclerView.setLoadComplete(isAll);
    }

    /**
     * When tabs are switched with hide and show, onPause is not called, so videos are released
     * here as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    /**
     * Stops playback whenever the host pauses, even while the tab is visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    public void setTVLiveList(List<TVLiveEntity> list) {
        liveAdapter.setData(list);
    }

    /**
     * Adds to the current rows instead of replacing them as setTVLiveList does.
     */
    public void addTVLiveList(List<TVLiveEntity> list) {
        liveAdapter.addData(list);
    }

    /**
     * Same as setLoadComplete(false).
     */
    public void setLoadComplete() {
        refreshRecyclerView.setLoadComplete(false);
    }

}
