package com.dalrerio.educationtv.ui.widget.refreshrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.dalrerio.educationtv.util.DensityUtil;

/**
 * Holds one scrolling target view (from XML) with a pull-down header and a push-up footer.
 * Pulling down at the top past the trigger distance and releasing calls onRefresh; pushing up at
 * the end past the footer's height and releasing calls onLoadMore. setRefreshing and setLoadMore
 * only show or hide the indicators.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /**
     * The indicators move half as far as the finger.
     */
    private static final float DRAG_RATE = 0.5f;

    private static final int MODE_NONE = 0;
    private static final int MODE_PULL = 1;
    private static final int MODE_PUSH = 2;

    private View mTarget;
    private ArrowRefreshHeader mHeadView;
    private View mFooterView;

    private int mTouchSlop;
    private int mDistanceToTriggerSync;
    private boolean mTargetScrollWithLayout = true;
    private boolean mRefreshEnable = true;
    private boolean mRefreshing;
    private boolean mLoadMore;

    /**
     * How far the header is pulled into view and the footer pushed into view, in pixels.
     */
    private int mPullDistance;
    private int mPushDistance;

    private int mMode = MODE_NONE;
    private float mInitialDownY;
    private float mInitialMotionY;

    private OnPullRefreshListener mOnPullRefreshListener;
    private OnPushLoadMoreListener mOnPushLoadMoreListener;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDistanceToTriggerSync = DensityUtil.dip2px(context, 50);
        mHeadView = new ArrowRefreshHeader(context);
    }

    /**
     * The target is the view given in XML; the header is added after it so it draws above it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTarget = getChildAt(0);
        addView(mHeadView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        mTarget.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        measureChild(mHeadView, widthMeasureSpec, heightMeasureSpec);
        if (mFooterView != null) {
            measureChild(mFooterView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * The header hangs above the top edge and the footer below the bottom edge, each moved in by
     * its distance. The target follows the footer, and the header too when it scrolls with the
     * layout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int offset = (mTargetScrollWithLayout ? mPullDistance : 0) - mPushDistance;
        mTarget.layout(left, top + offset, left + mTarget.getMeasuredWidth(), top + offset + mTarget.getMeasuredHeight());
        int headTop = top + mPullDistance - mHeadView.getMeasuredHeight();
        mHeadView.layout(left, headTop, left + mHeadView.getMeasuredWidth(), headTop + mHeadView.getMeasuredHeight());
        if (mFooterView != null) {
            int footerTop = b - t - getPaddingBottom() - mPushDistance;
            mFooterView.layout(left, footerTop, left + mFooterView.getMeasuredWidth(), footerTop + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mLoadMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = MODE_NONE;
                mInitialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_NONE) {
                    float dy = ev.getY() - mInitialDownY;
                    if (dy > mTouchSlop && mRefreshEnable && !mTarget.canScrollVertically(-1)) {
                        startDrag(MODE_PULL, mInitialDownY + mTouchSlop);
                    } else if (dy < -mTouchSlop && mFooterView != null && isTargetAtEnd()) {
                        startDrag(MODE_PUSH, mInitialDownY - mTouchSlop);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMode = MODE_NONE;
                break;
        }
        return mMode != MODE_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_NONE) {
                    // No child took the touch, so the drag is looked for here.
                    onInterceptTouchEvent(ev);
                } else if (mMode == MODE_PULL) {
                    mPullDistance = Math.max(0, (int) ((ev.getY() - mInitialMotionY) * DRAG_RATE));
                    boolean enable = mPullDistance >= mDistanceToTriggerSync;
                    mHeadView.setState(enable ? ArrowRefreshHeader.STATE_RELEASE_TO_REFRESH
                            : ArrowRefreshHeader.STATE_PULL_TO_REFRESH);
                    if (mOnPullRefreshListener != null) {
                        mOnPullRefreshListener.onPullDistance(mPullDistance);
                        mOnPullRefreshListener.onPullEnable(enable);
                    }
                    requestLayout();
                } else {
                    mPushDistance = Math.max(0, (int) ((mInitialMotionY - ev.getY()) * DRAG_RATE));
                    if (mOnPushLoadMoreListener != null) {
                        mOnPushLoadMoreListener.onPushDistance(mPushDistance);
                        mOnPushLoadMoreListener.onPushEnable(mPushDistance >= mFooterView.getMeasuredHeight());
                    }
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = mMode;
                mMode = MODE_NONE;
                if (mode == MODE_PULL) {
                    if (mPullDistance >= mDistanceToTriggerSync) {
                        setRefreshing(true);
                        if (mOnPullRefreshListener != null) {
                            mOnPullRefreshListener.onRefresh();
                        }
                    } else {
                        setRefreshing(false);
                    }
                } else if (mode == MODE_PUSH) {
                    if (mPushDistance >= mFooterView.getMeasuredHeight()) {
                        // Shown before the call, which may hide it again at once.
                        setLoadMore(true);
                        if (mOnPushLoadMoreListener != null) {
                            mOnPushLoadMoreListener.onLoadMore();
                        }
                    } else {
                        setLoadMore(false);
                    }
                }
                break;
        }
        // Also keeps a down no child took, so a drag can still start here.
        return true;
    }

    /**
     * A RecyclerView is at its end when its last item shows whole: vlayout's VirtualLayoutManager
     * only estimates its scroll range, so canScrollVertically can stay true at the end of a grid.
     */
    private boolean isTargetAtEnd() {
        if (mTarget instanceof RecyclerView && ((RecyclerView) mTarget).getLayoutManager() instanceof LinearLayoutManager) {
            RecyclerView list = (RecyclerView) mTarget;
            int last = ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            return last == list.getAdapter().getItemCount() - 1;
        }
        return !mTarget.canScrollVertically(1);
    }

    private void startDrag(int mode, float initialMotionY) {
        mMode = mode;
        mInitialMotionY = initialMotionY;
        if (mode == MODE_PULL) {
            mHeadView.setState(ArrowRefreshHeader.STATE_PULL_TO_REFRESH);
            if (mOnPullRefreshListener != null) {
                mOnPullRefreshListener.onPullEnable(false);
            }
        } else if (mOnPushLoadMoreListener != null) {
            mOnPushLoadMoreListener.onPushEnable(false);
        }
    }

    /**
     * Shows the header in its refreshing state, or hides it. Never calls onRefresh.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (refreshing) {
            mHeadView.setState(ArrowRefreshHeader.STATE_REFRESH_DOING);
            mPullDistance = mHeadView.mMeasuredHeight;
        } else {
            mHeadView.setState(ArrowRefreshHeader.STATE_PULL_TO_REFRESH);
            mPullDistance = 0;
        }
        requestLayout();
    }

    /**
     * Shows the whole footer, or hides it. Never calls onLoadMore.
     */
    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
        mPushDistance = loadMore && mFooterView != null ? mFooterView.getMeasuredHeight() : 0;
        requestLayout();
    }

    /**
     * False turns pull-to-refresh off; push-to-load-more is not affected.
     */
    public void setRefreshEnable(boolean refreshEnable) {
        mRefreshEnable = refreshEnable;
    }

    public void setDistanceToTriggerSync(int distance) {
        mDistanceToTriggerSync = distance;
    }

    /**
     * Whether the target moves down with the header (true) or the header slides over it (false).
     */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        mTargetScrollWithLayout = targetScrollWithLayout;
    }

    public void setFooterView(View footerView) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footerView;
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mOnPullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mOnPushLoadMoreListener = listener;
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }
}
