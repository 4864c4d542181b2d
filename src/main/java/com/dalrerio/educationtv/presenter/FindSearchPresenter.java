/*
 * Runs a news search for the find-search screen and feeds the result pages back to the activity.
 * getNewsFindList sends the query, and the type it is given comes back as the request code.
 * onSuccess uses that code: start and refresh replace the shown list, load more appends to it, and
 * only the start case closes the loading dialog. saveUserWatchRecord sends a watch record under
 * its own code, and onFail is shared by every request.
 */
package com.dalrerio.educationtv.presenter;

import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.FindSearchActivity;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class FindSearchPresenter extends BasePresenter<FindSearchActivity> implements ResponseCallback{
    public static final int REQUEST_GET_START=1;
    public static final int REQUEST_GET_REFRESH=2;
    public static final int REQUEST_GET_LOADMORE=3;
    public static final int REQUEST_SAVE_WATCH_RECORD=4;
    public FindSearchPresenter() {
    }
    public void getNewsFindList(int type,int page ,String  searchString){
        // type goes in the slot where saveUserWatchRecord passes its request code, so pass one of
        // the REQUEST_GET_* constants; page and searchString go through unchanged.
        HttpServiceApi.getNewsFindList(this,type,page,searchString,this);
    }
    public void saveUserWatchRecord(String userId, String contentId){
        HttpServiceApi.saveUserRecentWatch(this,REQUEST_SAVE_WATCH_RECORD,userId,contentId,this);
    }
    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if(requestCode==REQUEST_GET_START){
            getV().dismissLoadDialog();
            HomeContentEntity.NewsResponseDATA data = (HomeContentEntity.NewsResponseDATA) t;
            getV().setNewsListData(data.getList());
        }else if(requestCode==REQUEST_GET_REFRESH){
            HomeContentEntity.NewsResponseDATA data = (HomeContentEntity.NewsResponseDATA) t;
            getV().setNewsListData(data.getList());
        }else if(requestCode==REQUEST_GET_LOADMORE){
            HomeContentEntity.NewsResponseDATA data = (HomeContentEntity.NewsResponseDATA) t;
            getV().addNewsListData(data.getList());
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // Only the first load shows the loading dialog, so only that case dismisses it. Any
        // failure, including a failed watch-record save, still toasts the message and marks
        // loading complete.
        if(requestCode==REQUEST_GET_START){
            getV().dismissLoadDialog();
        }
        ToastUtil.toastMessage(getV(),e.message);
        getV().setLoadComplete(true);
    }
}
