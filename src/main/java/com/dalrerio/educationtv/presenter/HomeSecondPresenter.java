/*
 * Fetches the content of one second-level home column and gives it to the activity. Both success
 * and failure signal load completion first. Then a successful response's whole list is set as the
 * home content, while a failure shows its message.
 */
package com.dalrerio.educationtv.presenter;

import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.HomeSecondActivity;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class HomeSecondPresenter extends BasePresenter<HomeSecondActivity> implements ResponseCallback{
    public static final int REQUEST_GET_HOME_SECOND = 1;
    public void getHomeSecond(String columnId){
        HttpServiceApi.getSecondHome(this, REQUEST_GET_HOME_SECOND, columnId, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        // This call comes before the request-code check, so the loading state ends for any
        // response, even an unsuccessful one.
        getV().setLoadComplete();
        if (requestCode == REQUEST_GET_HOME_SECOND) {
            HomeContentEntity.ResponseDATA data = (HomeContentEntity.ResponseDATA) t;
            if (data.isSuccess()) {
                getV().setHomeContent(data.getList());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        getV().setLoadComplete();
        ToastUtil.toastMessage(getV(),e.message);
    }
}
