/*
 * Large-event screen opened through startHomeBigEventActivity, which puts a URL into the "url"
 * extra. initViewData sets the title and stores that URL, and newPersenter supplies a
 * HomeBigEventPresenter.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.presenter.HomeBigEventPresenter;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

/**
 * 功能描述:大型活动
 */
public class HomeBigEventActivity extends BaseActivity<HomeBigEventPresenter> {

    @BindView(R.id.refresh_recyclerview)
    SwipeRefreshRecyclerView refreshRecyclerView;

    private String url;
    /**
     * Starting the screen here keeps the extra key the same as the one initViewData reads.
     */
    public static void startHomeBigEventActivity(Context context, String url){
        Intent intent = new Intent(context, HomeBigEventActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        // Reuses the hot spot screen's layout, which supplies the refresh_recyclerview bound
        // above.
        return R.layout.activity_home_educational_hot_spot;
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("大型活动");
        // This is null when the activity was started without the "url" extra.
        url = intent.getStringExtra("url");
    }

    @Override
    public HomeBigEventPresenter newPersenter() {
        return new HomeBigEventPresenter();
    }


}
