/*
 * Runs the personal tab: a pull-to-refresh list with a user profile header, a section title and a
 * two-column grid of watched items. The three section adapters are built once at setup and are
 * later only refilled by index (0 profile, 1 title, 2 grid), so their order in adapterList is
 * fixed. Watch records from the presenter arrive through setData. Login, logout and profile-edit
 * bus events refresh the header, and the first two also reload or clear the records.
 */
package com.dalrerio.educationtv.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.base.BaseFragment;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.presenter.MyPresenter;
import com.dalrerio.educationtv.ui.adapter.MyAdapter;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;
import com.dalrerio.educationtv.util.DensityUtil;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.log.KLog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.ArrayList;
import java.util.List;

public class MainMyFragment  extends BaseFragment<MyPresenter> {

    @Override
    public boolean isBindRxBus() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_my;
    }

    @BindView(R.id.refresh_recyclerview)
    SwipeRefreshRecyclerView refreshRecyclerView;
    private DelegateAdapter adapter;
    private List<DelegateAdapter.Adapter> adapterList = null;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Setup comes first so that adapterList exists before setData or any bus handler indexes
        // into it.
        initSwipeRefreshRecyclerView();
        persenter.getUserWatchRecord();
    }

    @Override
    public MyPresenter newPersenter() {
        return new MyPresenter();
    }

    private void initSwipeRefreshRecyclerView() {
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps at most five spare grid cells in this list's own pool.
        viewPool.setMaxRecycledViews(MyAdapter.VIEW_TYPE_MY_NEWS, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        adapter = new DelegateAdapter(virtualLayoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        // Runs after the DelegateAdapter exists, since it registers the sections with it.
        initAdapterList();
        refreshRecyclerView.setOnRefreshLoadMoreListener(new SwipeRefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh loads records only for a logged-in user; otherwise a toast is shown
                // and the refresh ends at once.
                if (AppUserCacheInfo.isLogin(getActivity())) {
                    persenter.getUserWatchRecord();
                } else {
                    ToastUtil.toastMessage(getActivity(), "您还没有登录，请去登录");
                    refreshRecyclerView.setLoadComplete(false);
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * The title and grid start with zero items, so only the profile header shows until records
     * arrive.
     */
    private void initAdapterList() {
        adapterList = new ArrayList<>();

        LinearLayoutHelper linearLayoutHelper0 = new LinearLayoutHelper();
        MyAdapter adapter0 = new MyAdapter(getActivity(), linearLayoutHelper0, MyAdapter.VIEW_TYPE_USER_PROFILE, 1);
        adapterList.add(adapter0);

        LinearLayoutHelper linearLayoutHelper1 = new LinearLayoutHelper();
        MyAdapter adapter1 = new MyAdapter(getActivity(), linearLayoutHelper1, MyAdapter.VIEW_TYPE_MY_TITLE, 0);
        adapterList.add(adapter1);

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setAutoExpand(false);
        int space = DensityUtil.dip2px(getActivity(), 10);
        gridLayoutHelper.setVGap(space);//组件的垂直间距
        gridLayoutHelper.setHGap(space);//组件的水平间距
        gridLayoutHelper.setMargin(space, 0, space, space);//与父View四周的边界值
        MyAdapter adapter2 = new MyAdapter(getActivity(), gridLayoutHelper, MyAdapter.VIEW_TYPE_MY_NEWS, 0);
        adapterList.add(adapter2);

        // After registration, the profile section is filled with whatever user info is cached,
        // logged in or not.
        adapter.addAdapters(adapterList);
        ((MyAdapter) adapterList.get(0)).setData(AppUserCacheInfo.getUserInfo(getActivity()));
    }

    /**
     * Re-reads the cached user for the header and then requests that user's watch records.
     */
    @Subscribe(tags = @Tag("event_user_login"))
    public void onReceiveLoginSuccess(String str) {
        ((MyAdapter) adapterList.get(0)).setData(AppUserCacheInfo.getUserInfo(getActivity()));
        persenter.getUserWatchRecord();
    }

    /**
     * The header is refreshed from the cache, and the title and grid are emptied through
     * clearData.
     */
    @Subscribe(tags = @Tag("event_user_exit"))
    public void onReceiveExitLogin(String str) {
        KLog.i("event:" + str);
        ((MyAdapter) adapterList.get(0)).setData(AppUserCacheInfo.getUserInfo(getActivity()));
        clearData();
    }

    /**
     * Only the header changes; records are left untouched.
     */
    @Subscribe(tags = @Tag("event_modify_user_info"))
    public void onReceiveModifyUserInfo(String str) {
        ((MyAdapter) adapterList.get(0)).setData(AppUserCacheInfo.getUserInfo(getActivity()));
    }

    /**
     * A null or empty list changes nothing, so any records already shown stay. Otherwise the title
     * gets one item and the grid gets at most six: nine records show six cells, and four records
     * show four.
     */
    public void setData(List<HomeContentEntity> list) {
        if (list != null && !list.isEmpty()) {
            ((MyAdapter) adapterList.get(1)).setData(null, 1);
            ((MyAdapter) adapterList.get(2)).setData(list, list.size() <= 6 ? list.size() : 6);
        }
    }

    /**
     * Setting both counts to zero hides the title and the grid, leaving only the profile header.
     */
    public void clearData() {
        ((MyAdapter) adapterList.get(1)).setData(null, 0);
        ((MyAdapter) adapterList.get(2)).setData(null, 0);
    }

    /**
     * Ends the refresh indicator with false, as the logged-out refresh path does.
     */
    public void setLoadComplete() {
        refreshRecyclerView.setLoadComplete(false);
    }
}
