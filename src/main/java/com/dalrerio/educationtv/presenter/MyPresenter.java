/*
 * Presenter for the "my" fragment. It fetches the logged-in user's recent watch records and hands
 * them to the fragment; when no user is logged in nothing is requested.
 */
package com.dalrerio.educationtv.presenter;

import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.fragment.MainMyFragment;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class MyPresenter extends BasePresenter<MainMyFragment> implements ResponseCallback {

    public static final int REQUEST_GET_USER_WATCH_RECORD = 1;

    public void getUserWatchRecord(){

        if(AppUserCacheInfo.isLogin(getV().getActivity())){
            // Requests page 1 of the recent-watch list for the cached user's id.
            HttpServiceApi.getUserRecentWatch(this,REQUEST_GET_USER_WATCH_RECORD,String.valueOf(AppUserCacheInfo.getUserInfo(getV().getActivity()).getId()),1,this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if(requestCode == REQUEST_GET_USER_WATCH_RECORD){
            // Loading is marked complete before the flag is checked, so an unsuccessful reply
            // still ends loading but leaves the shown data unchanged.
            getV().setLoadComplete();
            HomeContentEntity.NewsResponseDATA result = (HomeContentEntity.NewsResponseDATA)response;

            if(result.isSuccess()){
                getV().setData(result.getList());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        getV().setLoadComplete();
        ToastUtil.toastMessage(getV().getActivity(),e.message);
    }
}
