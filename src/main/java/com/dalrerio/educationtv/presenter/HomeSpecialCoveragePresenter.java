/*
 * Requests special-coverage items from a given url and shows them on the activity. The items are
 * the contents of the first entry in the response's list. They reach the view only when present
 * and non-empty, and load completion is signalled after every response to this request and on
 * every failure.
 */
package com.dalrerio.educationtv.presenter;

import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.HomeSpecialCoverageActivity;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class HomeSpecialCoveragePresenter extends BasePresenter<HomeSpecialCoverageActivity> implements ResponseCallback {
    public static final int REQUEST_GET_SPECIAL_COVERAGE = 1;

    public void getHomeSpecialCoverageList(String url){
        HttpServiceApi.getHomeSpecialCoverageList(this, REQUEST_GET_SPECIAL_COVERAGE, url, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == REQUEST_GET_SPECIAL_COVERAGE) {
            HomeContentEntity.ResponseDATA data = (HomeContentEntity.ResponseDATA) t;
            // The items are the contents of the first list entry; an unsuccessful response or an
            // empty list has none.
            List<HomeContentEntity> list = data.isSuccess() && !data.getList().isEmpty()
                    ? data.getList().get(0).getContents() : null;
            // A null list and an empty list both leave the view's current data untouched.
            if (list != null && !list.isEmpty()) {
                getV().setData(list);
            }
            // This call sits outside the check above, so the loading state ends even when nothing
            // was shown.
            getV().setLoadComplete();
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        ToastUtil.toastMessage(getV(), e.message);
        getV().setLoadComplete();
    }
}
