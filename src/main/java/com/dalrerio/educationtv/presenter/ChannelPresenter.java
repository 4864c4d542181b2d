/*
 * Loads two channel lists for ChannelActivity through HttpServiceApi and hands each parsed list to
 * the view. The presenter acts as its own ResponseCallback, and the request code decides which
 * view setter receives a response.
 */
package com.dalrerio.educationtv.presenter;

import com.dalrerio.educationtv.model.bean.HomeColumnEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.ChannelActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class ChannelPresenter extends BasePresenter<ChannelActivity> implements ResponseCallback {
    public static final int REQUEST_GET_FIRST_CHANNEL = 1;
    public static final int REQUEST_GET_SECOND_CHANNEL = 2;

    /**
     * Uses the variant that takes no type, getHomeColumnss.
     */
    public void getFirstChannel() {
        HttpServiceApi.getHomeColumnss(this, REQUEST_GET_FIRST_CHANNEL, this);
    }

    public void getSecondChannel() {
        HttpServiceApi.getHomeSecondColumns(this, REQUEST_GET_SECOND_CHANNEL, this);
    }

    /**
     * Starts only the first-channel request; the second list loads only when getSecondChannel is
     * called on its own.
     */
    public void getChannel() {
        getFirstChannel();
    }

    @Override
    public <T> void onSuccess(int requestCode, T result) {
        if (requestCode == REQUEST_GET_FIRST_CHANNEL) {
            // The cast expects the result for this code to be parsed as
            // HomeColumnEntity.ResponseDATA; any other type throws ClassCastException.
            HomeColumnEntity.ResponseDATA responseDATA = (HomeColumnEntity.ResponseDATA) result;

            getV().setFirstChannelData(responseDATA.getList());
        } else if (requestCode == REQUEST_GET_SECOND_CHANNEL) {
            // The same cast is used for the second list, which goes to setSecondChannelData
            // instead.
            HomeColumnEntity.ResponseDATA responseDATA = (HomeColumnEntity.ResponseDATA) result;

            getV().setSecondChannelData(responseDATA.getList());
        }
    }

    /**
     * A failure closes the loading dialog, and the view keeps whatever channel data it already had.
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable ex) {
        getV().dismissLoadDialog();
    }
}
