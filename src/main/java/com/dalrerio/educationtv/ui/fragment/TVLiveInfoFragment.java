package com.dalrerio.educationtv.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseFragment;

/**
 * 直播"直播详情"页. The live's title, profile and reporter are shown and filled by
 * TVLiveDetailActivity itself, so this page binds nothing and has no presenter.
 */
public class TVLiveInfoFragment extends BaseFragment {

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_tv_live_info;
    }

    @Override
    public Object newPersenter() {
        return null;
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }
}
