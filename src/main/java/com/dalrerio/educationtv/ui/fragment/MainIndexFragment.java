/*
 * Builds the home tab. The top of the screen is a horizontal strip of columns. Below it is a
 * pull-to-refresh list of content sections stacked by a DelegateAdapter. initViewData sizes the
 * status-bar spacer, wires both lists and asks the presenter for home data, and each
 * pull-to-refresh asks again. setColumnData fills the strip. setHomeContent rebuilds the shared
 * adapterList: the first group becomes a banner, every later group becomes a title row plus a
 * grid, and the whole list is handed to the DelegateAdapter at once. Header clicks open the
 * channel, watch-record, search and login screens, and the record and message icons check login
 * first.
 */
package com.dalrerio.educationtv.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.base.BaseFragment;
import com.dalrerio.educationtv.model.bean.HomeColumnEntity;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.presenter.MainHomePresenter;
import com.dalrerio.educationtv.ui.activity.ChannelActivity;
import com.dalrerio.educationtv.ui.activity.HomeSearchActivity;
import com.dalrerio.educationtv.ui.activity.LoginActivity;
import com.dalrerio.educationtv.ui.activity.UserWatchRecordActivity;
import com.dalrerio.educationtv.ui.adapter.IndexAdapter;
import com.dalrerio.educationtv.ui.adapter.IndexFunctionAdapter;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;
import com.dalrerio.educationtv.util.DensityUtil;
import com.dalrerio.educationtv.util.StatusBarUtil;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The type parameter ties the screen to MainHomePresenter, which newPersenter creates and which
 * the code reaches through the persenter field.
 */
public class MainIndexFragment extends BaseFragment<MainHomePresenter> {

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_index;
    }

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.refresh_recyclerview)
    SwipeRefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.rv_function)
    RecyclerView rvFunction;
    /**
     * Shows the title of the banner group's first item and supplies the keyword passed to search.
     */
    @BindView(R.id.tv_word)
    TextView tv_word;
    /**
     * Top-level adapter of the content list. It is created once in initSwipeRefreshRecyclerView,
     * then emptied and refilled by setHomeContent.
     */
    private DelegateAdapter adapter;
    /**
     * Section adapters in display order. It stays null until setHomeContent or initAdapterList
     * creates it, so the add methods must only run from inside setHomeContent.
     */
    private List<DelegateAdapter.Adapter> adapterList = null;
    private IndexFunctionAdapter functionAdapter = null;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        // From API 19 the spacer gets exactly the status-bar height; on older versions it keeps
        // the height set by the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBar.setLayoutParams(lp);
        }
        // The column strip scrolls sideways and starts empty until setColumnData supplies its
        // items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFunction.setLayoutManager(layoutManager);
        functionAdapter = new IndexFunctionAdapter();
        rvFunction.setAdapter(functionAdapter);

        // The list is wired before data is requested, so the presenter's callbacks always find a
        // non-null adapter.
        initSwipeRefreshRecyclerView();
        persenter.getHomeData();
    }

    @Override
    public MainHomePresenter newPersenter() {
        return new MainHomePresenter();
    }

    private void initSwipeRefreshRecyclerView() {
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(virtualLayoutManager);

        // This pool belongs to this list only. The VIEW_TYPE_NEWS limit holds because the
        // DelegateAdapter below passes sub-adapter view types through unchanged.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(IndexAdapter.VIEW_TYPE_NEWS, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        // setHomeContent relies on this adapter already being attached to the list when it calls
        // addAdapters and notifyDataSetChanged.
        adapter = new DelegateAdapter(virtualLayoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new SwipeRefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the whole home page, and setHomeContent then clears the old
                // sections so they are replaced rather than appended.
                persenter.getHomeData();
            }

            // Home data arrives in one piece, so load-more has nothing to fetch.
            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Builds a fixed, data-less layout (one banner, one group title and a two-column grid of nine
     * news cells) and registers it straight away, unlike setHomeContent's per-group build.
     */
    @Deprecated
    private void initAdapterList() {
        adapterList = new ArrayList<>();

        LinearLayoutHelper linearLayoutHelper0 = new LinearLayoutHelper();
        IndexAdapter adapter0 = new IndexAdapter(getActivity(), linearLayoutHelper0, IndexAdapter.VIEW_TYPE_BANNER, 1);
        adapterList.add(adapter0);

        LinearLayoutHelper linearLayoutHelper1 = new LinearLayoutHelper();
        IndexAdapter adapter1 = new IndexAdapter(getActivity(), linearLayoutHelper1, IndexAdapter.VIEW_TYPE_NEWS_GROUP_TITLE, 1);
        adapterList.add(adapter1);

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        // With auto-expand off, an odd last item keeps its single-column width instead of
        // stretching across the row.
        gridLayoutHelper.setAutoExpand(false);
        // The same 10 dp, in pixels, is used for both gaps and for the left, right and bottom
        // margins; the top margin is 0.
        int space = DensityUtil.dip2px(getActivity(), 10);
        gridLayoutHelper.setVGap(space);//组件的垂直间距
        gridLayoutHelper.setHGap(space);//组件的水平间距
        gridLayoutHelper.setMargin(space, 0, space, space);//与父View四周的边界值
        IndexAdapter adapter2 = new IndexAdapter(getActivity(), gridLayoutHelper, IndexAdapter.VIEW_TYPE_NEWS, 9);
        adapterList.add(adapter2);
        adapter.addAdapters(adapterList);
    }

    @OnClick(R.id.iv_channel_more)
    public void onClickMoreChannel(View view) {
        startActivity(new Intent(getActivity(), ChannelActivity.class));
    }

    @OnClick(R.id.iv_arrow_time)
    public void onClickHistoryRecord(View view) {
        // Users who are not logged in go to login instead of the record screen.
        if (AppUserCacheInfo.isLogin(getActivity())) {
            startActivity(new Intent(getActivity(), UserWatchRecordActivity.class));
        } else {
            LoginActivity.startLogin(getActivity());
        }
    }

    @OnClick(R.id.layout_search)
    public void onClickSearch(View view) {
        // Sends the hint currently shown as the search keyword, so after a load this is the
        // banner's first title.
        Intent it = new Intent(getActivity(), HomeSearchActivity.class);
        it.putExtra("keyword", tv_word.getText().toString());
        startActivity(it);
    }

    @OnClick(R.id.iv_arrow_message)
    public void onClickMyMessage(View view) {
        // A logged-in user only gets a toast; no message screen is opened.
        if (AppUserCacheInfo.isLogin(getActivity())) {
            ToastUtil.toastMessage(getActivity(), "此功能暂未开放，敬请期待");
        } else {
            LoginActivity.startLogin(getActivity());
        }
    }

    public void setColumnData(List<HomeColumnEntity> list) {
        functionAdapter.setData(list);
    }

    /**
     * Appends a one-item banner section but does not register it; setHomeContent registers every
     * section after its loop. If the group has no contents, tv_word keeps its previous text.
     */
    public void addHomeBanner(HomeContentEntity.HomeContentGroupEntity homeContentGroupEntity) {
        LinearLayoutHelper linearLayoutHelper0 = new LinearLayoutHelper();
        IndexAdapter adapter0 = new IndexAdapter(getActivity(), linearLayoutHelper0, IndexAdapter.VIEW_TYPE_BANNER, 1);
        adapter0.setData(homeContentGroupEntity);
        adapterList.add(adapter0);
        List<HomeContentEntity> contentEntityList = homeContentGroupEntity.getContents();
        if (contentEntityList != null && contentEntityList.size() != 0) {
            String title = contentEntityList.get(0).getTitle();
            tv_word.setText(title);
        }
    }

    /**
     * Only entities with call type 1 get the id. Others keep theirs, and a null or empty list is a
     * no-op. Callers pass the group's column id.
     */
    public void setContentColumnId(long columnId, List<HomeContentEntity> homeContentEntityList) {
        if (homeContentEntityList != null && !homeContentEntityList.isEmpty()) {
            for (HomeContentEntity entity : homeContentEntityList) {
                if (entity.getCallType() == 1) {
                    entity.setColumnId(columnId);
                }
            }
        }
    }

    /**
     * Appends a title row and a one-column grid with one cell per content item. getContents() must
     * be non-null, because its size sets the cell count.
     */
    public void addHomeDongtaiContent(HomeContentEntity.HomeContentGroupEntity homeContentGroupEntity) {
        LinearLayoutHelper linearLayoutHelper0 = new LinearLayoutHelper();
        IndexAdapter adapter0 = new IndexAdapter(getActivity(), linearLayoutHelper0, IndexAdapter.VIEW_TYPE_NEWS_GROUP_TITLE, 1);
        adapter0.setData(homeContentGroupEntity);
        adapterList.add(adapter0);
        // One column puts each item in its own full-width row; for example, four contents give
        // four rows.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(1);
        gridLayoutHelper.setAutoExpand(false);
        int space = DensityUtil.dip2px(getActivity(), 10);
        gridLayoutHelper.setVGap(space);//组件的垂直间距
        gridLayoutHelper.setHGap(space);//组件的水平间距
        gridLayoutHelper.setMargin(space, 0, space, space);//与父View四周的边界值
        IndexAdapter adapter1 = new IndexAdapter(getActivity(), gridLayoutHelper, IndexAdapter.VIEW_TYPE_DONGTAI_NEWS, homeContentGroupEntity.getContents().size());
        // Column ids are stamped on the entities before they are handed to the grid, so the cells
        // see them.
        setContentColumnId(homeContentGroupEntity.getColumnId(), homeContentGroupEntity.getContents());
        adapter1.setData(homeContentGroupEntity.getContents());
        adapterList.add(adapter1);
    }

    /**
     * Same as addHomeDongtaiContent but with two columns: for example, five contents fill three
     * rows, and the last row holds one half-width cell.
     */
    public void addHomeContent(HomeContentEntity.HomeContentGroupEntity homeContentGroupEntity) {
        LinearLayoutHelper linearLayoutHelper0 = new LinearLayoutHelper();
        IndexAdapter adapter0 = new IndexAdapter(getActivity(), linearLayoutHelper0, IndexAdapter.VIEW_TYPE_NEWS_GROUP_TITLE, 1);
        adapter0.setData(homeContentGroupEntity);
        adapterList.add(adapter0);
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setAutoExpand(false);
        int space = DensityUtil.dip2px(getActivity(), 10);
        gridLayoutHelper.setVGap(space);//组件的垂直间距
        gridLayoutHelper.setHGap(space);//组件的水平间距
        gridLayoutHelper.setMargin(space, 0, space, space);//与父View四周的边界值
        IndexAdapter adapter1 = new IndexAdapter(getActivity(), gridLayoutHelper, IndexAdapter.VIEW_TYPE_NEWS, homeContentGroupEntity.getContents().size());
        setContentColumnId(homeContentGroupEntity.getColumnId(), homeContentGroupEntity.getContents());
        adapter1.setData(homeContentGroupEntity.getContents());
        adapterList.add(adapter1);
    }

    public void setHomeContent(List<HomeContentEntity.HomeContentGroupEntity> list) {
        // On the first call the list is created. Later calls clear both the list and the
        // DelegateAdapter, so a refresh replaces the sections instead of adding to them.
        if (adapterList == null) {
            adapterList = new ArrayList<>();
        } else if (!adapterList.isEmpty()) {
            adapterList.clear();
            adapter.clear();
        }

        // list must be non-null; an empty list leaves the content area with no sections.
        int size = list.size();
        KLog.i("size:" + size);
        String columnName;
        HomeContentEntity.HomeContentGroupEntity homeContentGroupEntity;
        for (int i = 0; i < size; i++) {
            homeContentGroupEntity = list.get(i);
            // Index 0 always becomes the banner whatever its nickname. For example, three groups
            // give a banner plus two title-and-grid pairs, which is five adapters.
            if (i == 0) {
                addHomeBanner(homeContentGroupEntity);
            } else {
                columnName = homeContentGroupEntity.getNickName();
                Log.d("aaa", "setHomeContent: " + columnName);
                // Only an exact match on this nickname picks the one-column layout; any other
                // name, null included, gets the two-column grid.
                if ("台内动态".equals(columnName)) {
                    addHomeDongtaiContent(homeContentGroupEntity);
                } else {
                    addHomeContent(homeContentGroupEntity);
                }
            }
        }
        // All sections are registered in one batch after the loop, then the list rebinds them.
        adapter.addAdapters(adapterList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Passes isAll on to the refresh view's setLoadComplete.
     */
    public void setLoadComplete(boolean isAll) {
        refreshRecyclerView.setLoadComplete(isAll);
    }
}
