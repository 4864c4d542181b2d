/*
 * Supplies the function menu for the everybody-clap fragment and refreshes the reporter's login
 * data. getFunctionList builds a fixed menu. getReportUserInfo sends the cached user's id; a
 * successful answer rewrites the cached login info, session id and reporter profile, then tells
 * the fragment to redisplay. The refresh indicator stops on both success and failure of that
 * request.
 */
package com.dalrerio.educationtv.presenter;

import android.content.Context;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.FunctionMenuEntity;
import com.dalrerio.educationtv.model.bean.ReportUserLoginEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.fragment.MainEverybodyClapFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class MainEverybodyClapPersenter extends BasePresenter<MainEverybodyClapFragment> implements ResponseCallback{
    /**
     * This is the only request code the presenter sends, and both callbacks ignore any other code.
     */
    private final int REQUEST_REPORT_USER_INFO = 1;


    /**
     * Returns a new list on each call with six entries, ids 0 to 5 in display order, each pairing
     * a selector drawable with its label. The initial capacity of 6 matches the entry count.
     */
    public List<FunctionMenuEntity> getFunctionList(){
        List<FunctionMenuEntity> entities = new ArrayList<>(6);
        entities.add(new FunctionMenuEntity(0, R.drawable.ic_function_biangao_selector, "编稿"));
        entities.add(new FunctionMenuEntity(1, R.drawable.ic_function_zhibo_selector, "直播"));
        entities.add(new FunctionMenuEntity(2, R.drawable.ic_function_sucaiku_selector, "素材库"));
        entities.add(new FunctionMenuEntity(3, R.drawable.ic_function_yifasucai_selector, "已发素材"));
        entities.add(new FunctionMenuEntity(4, R.drawable.ic_function_lajixiang_selector, "垃圾箱"));
        entities.add(new FunctionMenuEntity(5, R.drawable.ic_function_guanzhu_selector, "关注"));
        return entities;
    }

    public void getReportUserInfo(){
        // The id is read from the cached user info, so a user must already be stored there; it is
        // sent as a decimal string.
        String id = String.valueOf(AppUserCacheInfo.getEverybodyClapUserInfo(getV().getActivity()).getId());
        HttpServiceApi.getReportUserInfo(this, REQUEST_REPORT_USER_INFO, id, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == REQUEST_REPORT_USER_INFO) {
            getV().setRefreshFinish();
            ReportUserLoginEntity entity = (ReportUserLoginEntity) t;
            // A response not flagged as successful leaves the cache and the view as they were.
            if (entity.isSuccess()) {
                Context context = getV().getActivity().getApplicationContext();
                AppUserCacheInfo.setEverybodyClapLoginInfo(context, entity);
                AppUserCacheInfo.setEverybodyClapSessionId(context, entity.getSessionId());
                AppUserCacheInfo.setEverybodyClapUserInfo(context, entity.getReport());
                // The view is told only after all three cache writes are done.
                getV().setReptortUserInfo();
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // The failure is not shown to the user; only the refresh indicator is stopped.
        if (requestCode == REQUEST_REPORT_USER_INFO) {
            getV().setRefreshFinish();
        }
    }
}
