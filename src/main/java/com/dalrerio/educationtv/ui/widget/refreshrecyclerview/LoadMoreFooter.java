/*
 * Footer for the load-more gesture. setLoadMoreState maps one of four state constants to a tip
 * text and shows the progress bar only while loading. SwipeRefreshRecyclerView drives it from its
 * push callbacks.
 */
package com.dalrerio.educationtv.ui.widget.refreshrecyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrerio.educationtv.R;

/**
 * 自定义的footer view.
 */
public class LoadMoreFooter extends LinearLayout {

    /**
     * Values 1 to 4 are the only ones setLoadMoreState reacts to; any other value leaves the bar
     * and text as they were.
     */
    public static final int STATE_PULL_TO_LOAD_MORE = 1;
    public static final int STATE_RELEASE_TO_LOAD_MORE = 2;
    public static final int STATE_LOAD_MORE_DOING = 3;
    public static final int STATE_LOAD_NO_MORE = 4;

    private ProgressBar progressBar;
    private TextView tvTip;

    public LoadMoreFooter(Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated layout to this view, so the two lookups below find its children.
        // Every constructor runs this before any state can be set.
        LayoutInflater.from(context).inflate(R.layout.layout_load_more_view, this, true);
        progressBar = (ProgressBar) findViewById(R.id.load_more_progressbar);
        tvTip = (TextView) findViewById(R.id.load_more_textview);
    }

    public void setLoadMoreState(int state) {
        if (state == STATE_PULL_TO_LOAD_MORE) {
            progressBar.setVisibility(View.GONE);
            tvTip.setText(R.string.pull_to_load_more);
        } else if (state == STATE_RELEASE_TO_LOAD_MORE) {
            progressBar.setVisibility(View.GONE);
            tvTip.setText(R.string.release_to_load_more);
        } else if (state == STATE_LOAD_MORE_DOING) {
            // Loading is the single state with a visible progress bar. The other three hide it, so
            // a spinner from loading does not stay behind the finished or pull tips.
            progressBar.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.load_more_doing);
        } else if (state == STATE_LOAD_NO_MORE) {
            progressBar.setVisibility(View.GONE);
            tvTip.setText(R.string.load_more_finish);
        }
    }
}
