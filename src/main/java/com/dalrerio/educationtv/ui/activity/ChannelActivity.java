/*
 * Channel screen that fills two grids with column entries and opens a different screen for each
 * tapped entry. Loading is chained. initViewData shows a progress dialog and asks ChannelPresenter
 * for the first list. setFirstChannelData shows that list and only then asks for the second.
 * setSecondChannelData fills the second grid and closes the dialog. dismissLoadDialog is the other
 * way to close it.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.model.bean.HomeColumnEntity;
import com.dalrerio.educationtv.presenter.ChannelPresenter;
import com.dalrerio.educationtv.ui.adapter.ChannelAdapter;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.List;

public class ChannelActivity extends BaseActivity <ChannelPresenter>{

    /**
     * Holds the first channel list.
     */
    List<HomeColumnEntity> firstdatas;

    @BindView(R.id.gv_channel_01)
    GridView gvChannel01;

    @BindView(R.id.gv_channel_02)
    GridView gvChannel02;
    /**
     * The click listeners read entries back from these adapters by position, so each adapter must
     * hold the list its grid shows.
     */
    private ChannelAdapter firsetAdapter;
    private ChannelAdapter secondAdapter;
    MProgressDialog mProgressDialog;
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        titleBar.setTitleText("频道");

        mProgressDialog=new MProgressDialog(this);
        // The loading dialog stays up until setSecondChannelData or a failed request dismisses it.
        mProgressDialog.show("数据加载中");
        firsetAdapter=new ChannelAdapter();
        gvChannel01.setAdapter(firsetAdapter);
        secondAdapter=new ChannelAdapter();
        gvChannel02.setAdapter(secondAdapter);
        persenter.getChannel();

        gvChannel01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is looked up in the grid's own adapter at the tapped position.
                handleFunctionClickEvent(view.getContext(), (HomeColumnEntity) firsetAdapter.getItem(position));

            }
        });

        gvChannel02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleFunctionClickEvent(view.getContext(), (HomeColumnEntity) secondAdapter.getItem(position));
            }
        });

    }


    /**
     * Routes on callType. Type 1 opens a news list: the hot-spot screen for one named column or
     * for column id 4, and the more-news screen for any other column. Type 3 opens the
     * second-layout screen, and type 4 opens the live TV list. Any other value opens a web view on
     * the entry's more address.
     */
    private void handleFunctionClickEvent(Context mContext, HomeColumnEntity entity) {

        int calltype = entity.getCallType();
        if(calltype == 1){
            //新闻和标题
            if("台内动态".equals(entity.getColumnName())){

                HomeEducationHotSpotActivity.
                        startEducationHotSpotActivity(mContext, String.valueOf(entity.getColumnId()), "台内动态");
            }
            else if("4".equals(String.valueOf(entity.getColumnId())))
            {
                HomeEducationHotSpotActivity.
                        startEducationHotSpotActivity(mContext, String.valueOf(entity.getColumnId()), "");
            }
            else{
                HomeNewsMoreActivity.startHomeMoreNewsActivity(mContext, String.valueOf(entity.getColumnId()), entity.getColumnName());
            }
        }else if(calltype == 3){
            //第二套界面
            HomeSecondActivity.startHomeSecondActivity(mContext, entity.getColumnName(), String.valueOf(entity.getColumnId()));
        }
        else if(calltype == 4)
        {
            TVLiveListActivity.startTVLiveListActivity(mContext);
        }
        else{
            WebViewActivity.startWebViewActivity(mContext, entity.getColumnName(), entity.getMoreAddress());
        }

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_channel;
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    @Override
    public ChannelPresenter newPersenter() {
        return new ChannelPresenter();
    }

    /**
     * Stores the first list and only then starts the second request, so the second grid is never
     * requested before the first list has arrived.
     */
    public void setFirstChannelData(List<HomeColumnEntity> channelEntities) {
        firstdatas=channelEntities;
        firsetAdapter.setData(firstdatas);
        persenter.getSecondChannel();
    }

    public void setSecondChannelData(List<HomeColumnEntity> channelEntities) {
        secondAdapter.setData(channelEntities);
        // Closing the dialog here means it stays up through both requests.
        mProgressDialog.dismiss();
    }

    public void dismissLoadDialog() {
        mProgressDialog.dismiss();
    }
}
