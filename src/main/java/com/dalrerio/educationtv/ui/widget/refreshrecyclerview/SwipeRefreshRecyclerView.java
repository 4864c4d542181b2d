/*
 * Combines a SuperSwipeRefreshLayout and a RecyclerView, inflated together, into one view with
 * pull-to-refresh and push-to-load-more. Gestures reach the caller's OnRefreshLoadMoreListener one
 * second after they fire. The caller must answer each with setLoadComplete, which stops both
 * indicators and decides whether the next push may load. A page counter is kept only for the
 * caller to read and advance; nothing here changes it on its own.
 */
package com.dalrerio.educationtv.ui.widget.refreshrecyclerview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.util.DensityUtil;

/**
 * 自定义的带有下拉刷新上拉加载更多的recyclerView.
 */
public class SwipeRefreshRecyclerView extends FrameLayout {
    private SuperSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Starts at 1; addPages, resetPages and getPages are the only access, with no bounds. After
     * two addPages calls, getPages returns 3.
     */
    private int pages = 1;
    private OnRefreshLoadMoreListener onRefreshLoadMoreListener;
    /**
     * Starts false, so until the first setLoadComplete(true) every load-more request is turned off
     * at once and the footer shows the no-more tip.
     */
    private boolean isCanLoadMore = false;

    public SwipeRefreshRecyclerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SwipeRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwipeRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SwipeRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_swiperefresh_recyclerview, this, true);

        refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        refreshLayout.setTargetScrollWithLayout(false);
        refreshLayout.setDistanceToTriggerSync(DensityUtil.dip2px(getContext(), 50));

        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The listener is looked up when the delayed task runs, one second later, so a
                // listener set or cleared in the meantime is the one used. Any exception it throws
                // is caught and dropped.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (onRefreshLoadMoreListener != null) {
                            try {
                                onRefreshLoadMoreListener.onRefresh();
                            } catch (Exception e) {

                            }
                        }
                    }
                }, 1000);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        // The footer exists only as this local, captured by the push callbacks below that update
        // its tip.
        final LoadMoreFooter loadMoreFooter = new LoadMoreFooter(getContext());
        refreshLayout.setFooterView(loadMoreFooter);
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loading is allowed only if the caller last passed true to setLoadComplete.
                // Otherwise the load-more state is turned off right away instead of calling the
                // listener.
                if (isCanLoadMore) {
                    loadMoreFooter.setLoadMoreState(LoadMoreFooter.STATE_LOAD_MORE_DOING);
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (onRefreshLoadMoreListener != null) {
                                try {
                                    onRefreshLoadMoreListener.onLoadMore();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }, 1000);
                } else {
                    refreshLayout.setLoadMore(false);
                }
            }

            @Override
            public void onPushEnable(boolean enable) {
                // While loading is allowed, the enable flag picks between the release and pull
                // tips. When it is not, the finished tip shows whatever the flag.
                if (isCanLoadMore) {
                    if (enable) {
                        loadMoreFooter.setLoadMoreState(LoadMoreFooter.STATE_RELEASE_TO_LOAD_MORE);
                    } else {
                        loadMoreFooter.setLoadMoreState(LoadMoreFooter.STATE_PULL_TO_LOAD_MORE);
                    }
                } else {
                    loadMoreFooter.setLoadMoreState(LoadMoreFooter.STATE_LOAD_NO_MORE);
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }
        });
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener onRefreshLoadMoreListener) {
        this.onRefreshLoadMoreListener = onRefreshLoadMoreListener;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Turns off pull-to-refresh only; push-to-load-more still follows isCanLoadMore.
     */
    public void setNoRefresh() {
        refreshLayout.setRefreshEnable(false);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void startRefresh() {
        refreshLayout.setRefreshing(true);
    }

    /**
     * Exposes the inner RecyclerView for anything the wrapper methods here do not forward, such as
     * scroll listeners.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addPages() {
        pages++;
    }

    public void resetPages() {
        pages = 1;
    }

    public void resetPages(int pages) {
        this.pages = pages;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Call once per refresh or load result. It records whether further pages exist, then clears
     * both the refreshing and load-more states so the indicators stop.
     */
    public void setLoadComplete(boolean isCanLoadMore) {
        this.isCanLoadMore = isCanLoadMore;
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadMore(false);
    }

    public interface OnRefreshLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
