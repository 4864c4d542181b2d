/*
 * Loads the logged-in user's recent-watch list page by page and hands it to
 * UserWatchRecordActivity. getUserWatchRecord sends the request with a caller-chosen code. The
 * same code comes back in onSuccess or onFail, where it decides whether the page replaces the
 * shown list or extends it.
 */
package com.dalrerio.educationtv.presenter;

import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.UserWatchRecordActivity;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class UserWatchRecordPresenter extends BasePresenter<UserWatchRecordActivity>
        implements ResponseCallback{

    /**
     * Request codes echoed back by the callbacks: START and REFRESH replace the list, LOADMORE
     * appends to it, and any other code gets no view update on success.
     */
    public static final int REQUEST_GET_START = 1;
    public static final int REQUEST_GET_REFRESH = 2;
    public static final int REQUEST_GET_LOADMORE = 3;

    public void getUserWatchRecord(int requestCode, int pageNo)
    {
        // The id comes from the user info cached for the attached view, so a view must be attached
        // when this is called.
        int userId = AppUserCacheInfo.getUserInfo(getV()).getId();
        HttpServiceApi.getUserRecentWatch(this,requestCode,String.valueOf(userId), pageNo,this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {

        // The response is cast without a check, so any other response type ends in a
        // ClassCastException.
        HomeContentEntity.NewsResponseDATA data = (HomeContentEntity.NewsResponseDATA) response;
        if(requestCode == REQUEST_GET_START){

            if(data.isSuccess()){

                getV().setData(data.getList());
            }else{

                getV().setLoadComplete(false);
            }
        }else if (requestCode == REQUEST_GET_REFRESH){

            if(data.isSuccess()){

                getV().setData(data.getList());
            }else{

                getV().setLoadComplete(false);
            }
        }else if (requestCode == REQUEST_GET_LOADMORE){

            if(data.isSuccess()){

                getV().addData(data.getList());
            }else{

                getV().setLoadComplete(false);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {

        // A transport failure passes true to setLoadComplete, while a reply flagged unsuccessful
        // passes false in onSuccess.
        getV().setLoadComplete(true);
        ToastUtil.toastMessage(getV(), throwable.message);
    }
}
