/*
 * Drives the more-news screen for a single column. handleIntent stores the column id taken from
 * the intent and immediately requests page 1, and later page requests reuse that id. Only the
 * first entry of each successful response's list reaches the activity: start and refresh replace
 * the view's data, and load more adds to it. Failures toast their message and mark loading
 * complete.
 */
package com.dalrerio.educationtv.presenter;

import android.content.Intent;

import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.HomeNewsMoreActivity;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class HomeNewsMorePresenter extends BasePresenter<HomeNewsMoreActivity> implements ResponseCallback {
    public static final int REQUEST_GET_START = 1;
    public static final int REQUEST_GET_REFRESH = 2;
    public static final int REQUEST_GET_LOADMORE = 3;
    private String columnId;

    /**
     * Parses the stored id and falls back to 0 on any parse failure. For example, "7" gives 7,
     * while a null or non-numeric value gives 0.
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
        // The caller's type becomes the request code that onSuccess branches on, and page counts
        // from 1, as in handleIntent.
        HttpServiceApi.getNewsList(this, type, columnId, page, "", this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == REQUEST_GET_START) {
            HomeContentEntity.ResponseDATA data = (HomeContentEntity.ResponseDATA) t;
            // Unsuccessful responses leave the view unchanged.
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
        ToastUtil.toastMessage(getV(), e.message);
        getV().setLoadComplete(true);
    }
}
