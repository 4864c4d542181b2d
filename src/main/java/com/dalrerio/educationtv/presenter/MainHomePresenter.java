/*
 * Loads the home fragment's data as two separate requests: the column list and the home content.
 * getHomeData sends both, one after the other, and each response is handled on its own by its
 * request code. Every response or failure first marks loading complete with false.
 */
package com.dalrerio.educationtv.presenter;

import com.dalrerio.educationtv.model.bean.HomeColumnEntity;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.fragment.MainIndexFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class MainHomePresenter extends BasePresenter<MainIndexFragment> implements ResponseCallback {
    private static final int REQUEST_GET_COLUMNS = 1;
    private static final int REQUEST_GET_COLUMN_CONTENT = 2;

    public void getHomeData() {
        getHomeColumns();
        getHomeContent();
    }

    public void getHomeColumns() {
        HttpServiceApi.getHomeColumns(this, REQUEST_GET_COLUMNS, 1, this);
    }

    public void getHomeContent() {
        HttpServiceApi.getHomeContent(this, REQUEST_GET_COLUMN_CONTENT, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        // This runs for both request codes, so whichever response arrives ends the loading state.
        getV().setLoadComplete(false);
        if (requestCode == REQUEST_GET_COLUMNS) {
            HomeColumnEntity.ResponseDATA data = (HomeColumnEntity.ResponseDATA) t;
            // Column data is handed over without a success check, unlike the content branch below.
            getV().setColumnData(data.getList());
        } else if (requestCode == REQUEST_GET_COLUMN_CONTENT) {
            HomeContentEntity.ResponseDATA data = (HomeContentEntity.ResponseDATA) t;
            if (data.isSuccess()) {
                getV().setHomeContent(data.getList());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // Failures are not shown to the user; they only end the loading state.
        getV().setLoadComplete(false);
    }
}
