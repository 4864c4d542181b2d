/*
 * Requests the big-event list for the big-event activity from the url the caller gives. The
 * request is tagged with this presenter's own request code, so the answer returns to this
 * presenter's callbacks.
 */
package com.dalrerio.educationtv.presenter;

import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.HomeBigEventActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class HomeBigEventPresenter extends BasePresenter<HomeBigEventActivity> implements ResponseCallback {
    public static final int REQUEST_GET_BIG_EVENT = 1;

    public void getBigEventList(String url){
        // The url is passed through as given, with no checks.
        HttpServiceApi.getHomeBigEventList(this, REQUEST_GET_BIG_EVENT, url, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {

    }
}
