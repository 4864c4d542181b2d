/*
 * Presenter for the live list screen that fetches the live list and merges its preview and live
 * parts into one list for the activity.
 */
package com.dalrerio.educationtv.presenter;

import com.dalrerio.educationtv.model.bean.TVLiveEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.TVLiveListActivity;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class TVLiveListPresenter extends BasePresenter<TVLiveListActivity> implements ResponseCallback {

    /**
     * onSuccess and onFail act only on this code.
     */
    private int REQUEST_DATA = 1;

    public void getTVLiveList(){
       HttpServiceApi.getLiveList(this,REQUEST_DATA,this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if(requestCode == REQUEST_DATA){
            getV().setLoadComplete();
            TVLiveEntity.ResponseDATA result = (TVLiveEntity.ResponseDATA)response;
            // Preview entries come first, then live entries, and a null or empty part adds
            // nothing. For example, 2 previews and 3 live entries give 5 items in that order,
            // while two missing parts give an empty list rather than null.
            List<TVLiveEntity> datas = new ArrayList<>();
            if(result.getPreviewList() != null&&!result.getPreviewList().isEmpty()){
                datas.addAll(result.getPreviewList());
            }
            if(result.getLivingList() != null&&!result.getLivingList().isEmpty()){
                datas.addAll(result.getLivingList());
            }

            getV().setTVLiveList(datas);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // A failure toasts the exception and ends loading so the screen does not stay waiting.
        if(requestCode == REQUEST_DATA){
            ToastUtil.toastMessage(getV(),e);
            getV().setLoadComplete();
        }
    }
}
