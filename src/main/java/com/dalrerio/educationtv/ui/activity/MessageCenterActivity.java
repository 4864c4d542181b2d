/*
 * Shows the message centre screen: a swipe-refresh list with a linear layout manager, thin
 * dividers and MessageCenterAdapter. It has no presenter and does not subscribe to the RxBus. All
 * setup happens in initViewData, using the layout id from getContentLayoutId and the titleBar
 * provided by the base class.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.ui.adapter.MessageCenterAdapter;
import com.dalrerio.educationtv.ui.widget.RecycleViewDivider;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;
import com.dalrerio.educationtv.util.DensityUtil;

/**
 * description：消息中心
 */
public class MessageCenterActivity extends BaseActivity {
    @BindView(R.id.refresh_recyclerview)
    SwipeRefreshRecyclerView refreshRecyclerView;
    @Override
    public Object newPersenter() {
        // Returning null means the base class gets no presenter for this screen.
        return null;
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("消息中心");
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider is 0.5 dp converted to pixels for this screen's density and drawn in the
        // colorLine colour.
        refreshRecyclerView.addItemDecoration(new RecycleViewDivider(this, 0,
                DensityUtil.dip2px(this,0.5f), getResources().getColor(R.color.colorLine)));
        refreshRecyclerView.setAdapter(new MessageCenterAdapter());

    }
}
