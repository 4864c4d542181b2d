/*
 * Loads one news column page by page for the hot-spot screen. handleIntent must run first: it
 * stores the column id from the intent and fetches page 1, and later refresh and load-more calls
 * reuse that stored id. Each successful response hands only the first entry of its list to the
 * view. Start and refresh replace the view's data, while load more adds to it.
 */
package com.dalrerio.educationtv.presenter;

import android.content.Intent;

import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.HomeEducationHotSpotActivity;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class HomeEducationHotSpotPresenter extends BasePresenter<HomeEducationHotSpotActivity> implements ResponseCallback {
    public static final int REQUEST_GET_START = 1;
    public static final int REQUEST_GET_REFRESH = 2;
    public static final int REQUEST_GET_LOADMORE = 3;
    private String columnId;

    /**
     * Returns the stored column id as a number, or 0 when it is missing or not numeric. For
     * example, "42" gives 42, while null or "abc" make parseLong throw, which leaves the result at
     * 0.
     */
    public long getColumnId() {
        long id = 0;
        try {
            id = Long.parseLong(columnId);
        } catch (Exception e) {

        }
        return id;
    }

    public void handleIntent(Intent intent){
        columnId = intent.getStringExtra("column_id");
        getHomeNewsList(REQUEST_GET_START, 1);
    }

    public void getHomeNewsList(int type,int page){
        // The empty string is a fixed extra argument. columnId stays null until handleIntent has
        // run.
        HttpServiceApi.getNewsList(this, type, columnId, page, "", this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == REQUEST_GET_START) {
            HomeContentEntity.ResponseDATA data = (HomeContentEntity.ResponseDATA) t;
            // A response not flagged as successful is dropped without telling the view.
            if (data.isSuccess()) {
                getV().setData(data.getList().get(0));
            }
        } else if (requestCode == REQUEST_GET_REFRESH) {
            HomeContentEntity.ResponseDATA data = (HomeContentEntity.ResponseDATA) t;
            if (data.isSuccess()) {
                getV().setData(data.getList().get(0));
            }
        } else if (requestCode == REQUEST_GET_LOADMORE) {
            HomeContentEntity.ResponseDATA data = (HomeContentEntity.ResponseDATA) t;
            if (data.isSuccess()) {
                getV().addData(data.getList().get(0));
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // Every failure is shown and ends the loading state, whatever the request code.
        ToastUtil.toastMessage(getV(), e.message);
        getV().setLoadComplete(true);
    }
}
