/*
 * Searches news for the home search screen and delivers the result pages to the activity. Each
 * request carries its type as the request code. onSuccess uses that code to replace the list on
 * start or refresh and to append on load more, and it closes the loading dialog only on start.
 * Failures toast the message and mark loading complete.
 */
package com.dalrerio.educationtv.presenter;

import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.HomeSearchActivity;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class HomeSearchPresenter extends BasePresenter<HomeSearchActivity> implements ResponseCallback{
    public static final int REQUEST_GET_START=1;
    public static final int REQUEST_GET_REFRESH=2;
    public static final int REQUEST_GET_LOADMORE=3;
    public HomeSearchPresenter() {
    }

    public void getHomeNewsList(int type, String searchStr,int page){
        // This method takes the search text before the page, but it passes the page before the
        // search text to getNewsFindList.
        HttpServiceApi.getNewsFindList(this,type,page,searchStr,this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if(requestCode==REQUEST_GET_START){
            getV().dismissLoadDialog();
            HomeContentEntity.NewsResponseDATA data = (HomeContentEntity.NewsResponseDATA) t;
            getV().setData(data.getList());
        }else if(requestCode==REQUEST_GET_REFRESH){
            HomeContentEntity.NewsResponseDATA data = (HomeContentEntity.NewsResponseDATA) t;
            getV().setData(data.getList());
        }else if(requestCode==REQUEST_GET_LOADMORE){
            HomeContentEntity.NewsResponseDATA data = (HomeContentEntity.NewsResponseDATA) t;
            getV().addData(data.getList());
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // The loading dialog belongs only to the first load, so only that case dismisses it.
        if(requestCode==REQUEST_GET_START){
            getV().dismissLoadDialog();
        }
        ToastUtil.toastMessage(getV(),e.message);
        getV().setLoadComplete(true);
    }
}
