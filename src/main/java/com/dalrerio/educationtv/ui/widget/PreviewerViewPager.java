/*
 * ViewPager that takes over touch gestures for paging only while its owner has enabled
 * interception through setInterceptable. A page-change listener mirrors the scroll state, so a
 * scroll already in progress keeps the default handling.
 */
package com.dalrerio.educationtv.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 扩展viewpager，可控制是否拦截触摸事件来切换item
 */
public class PreviewerViewPager extends ViewPager {
    private boolean isInterceptable = false;//是否能被拦截
    private boolean isTransition = false;//是否进入过渡动画
    private int mScrollState = SCROLL_STATE_IDLE;

    public PreviewerViewPager(Context context) {
        this(context, null);
    }

    public PreviewerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the pager is dragging or settling, the stock interception logic runs unchanged.
        if (mScrollState != SCROLL_STATE_IDLE) {
            return super.onInterceptTouchEvent(ev);
        }

        //比如 0->1
        if (isTransition) {
            // Interception was just switched on in the middle of a gesture. A synthetic
            // ACTION_DOWN is fed to the parent first so its drag tracking restarts from the
            // current point, and then the real action is restored.
            int action = ev.getAction();
            ev.setAction(MotionEvent.ACTION_DOWN);
            super.onInterceptTouchEvent(ev);
            ev.setAction(action);
            isTransition = false;
        }
        boolean result = false;
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts non-interceptable, so setInterceptable(true) must be called
            // during the gesture to allow paging.
            isInterceptable = false;
        }
        if (action != MotionEvent.ACTION_MOVE || isInterceptable) {//不拦截的 move 直接跳过
            result = super.onInterceptTouchEvent(ev);
        }

        if (isInterceptable && result) {
            return true;
        }

        return false;
    }

    public void setInterceptable(boolean interceptable) {
        // Only a change from false to true arms the synthetic down replay.
        if (!isInterceptable && interceptable) {
            isTransition = true;
        }

        isInterceptable = interceptable;
    }

    private class PageChangeListener extends SimpleOnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
        }
    }
}
