/*
 * Sends a password change for the regular account or the reporter account, chosen by userType, and
 * handles the reply. On success the returned user and session go into the cache, a bus event goes
 * out and the screen closes; a refusal or a failure only shows a message.
 */
package com.dalrerio.educationtv.presenter;

import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.EventAction;
import com.dalrerio.educationtv.model.bean.ReportUserLoginEntity;
import com.dalrerio.educationtv.model.bean.UserLoginEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.UserModifyPasswordActivity;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.hwangjr.rxbus.RxBus;

import java.util.HashMap;

/**
 * 修改密码
 */

public class UserModifyPasswordPresenter extends BasePresenter<UserModifyPasswordActivity> implements ResponseCallback {

    /**
     * Two codes keep the two account kinds apart in onSuccess, because each reply is cast to a
     * different entity type.
     */
    public static final int REQUEST_MODIFY_USER_PASSOWRD = 1;

    public static final int REQUEST_MODIFY_REPORT_PASSWORD = 2;

    /**
     * 0 selects the regular account and any other value the reporter account; set it before
     * calling modifyUserPassword.
     */
    private int userType = 0;

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void modifyUserPassword(String oldPwd, String newPwd) {
        // The new password goes under password and the current one under curPwd; the id of the
        // chosen account is added below.
        HashMap<String, String> params = new HashMap<>(2);
        params.put("password", newPwd);
        params.put("curPwd", oldPwd);
        if (userType == 0) {
            params.put("id", String.valueOf(AppUserCacheInfo.getUserInfo(getV()).getId()));
            // No file is uploaded with a password change, hence null.
            HttpServiceApi.modifyUserProfile(this, REQUEST_MODIFY_USER_PASSOWRD, params, null, this);
        } else {
            params.put("id", String.valueOf(AppUserCacheInfo.getEverybodyClapUserInfo(getV()).getId()));
            HttpServiceApi.modifyReptortProfile(this, REQUEST_MODIFY_REPORT_PASSWORD, params, null, this);
        }

    }

    @Override
    public <T> void onSuccess(int requestType, T response) {
        if (requestType == REQUEST_MODIFY_USER_PASSOWRD) {
            getV().dismissLoadDialog();
            UserLoginEntity loginEntity = (UserLoginEntity) response;
            if (loginEntity.isSuccess()) {
                ToastUtil.toastMessage(getV(), loginEntity.getDesc());
                //添加新的sesssion
                AppUserCacheInfo.setUserInfo(getV().getApplicationContext(), loginEntity.getUser());
                // Both are stored before the bus event so that listeners read the new user and
                // session.
                AppUserCacheInfo.setSessionId(getV().getApplicationContext(), loginEntity.getSessionId());
                RxBus.get().post(EventAction.EVENT_MODIFY_USER_INFO, "ok");
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), loginEntity.getDesc());
            }
        } else if (requestType == REQUEST_MODIFY_REPORT_PASSWORD) {
            getV().dismissLoadDialog();
            ReportUserLoginEntity loginEntity = (ReportUserLoginEntity) response;
            if (loginEntity.isSuccess()) {
                ToastUtil.toastMessage(getV(), loginEntity.getDesc());
                // A reporter reply fills three cache entries: the whole reply, its session id and
                // its reporter user.
                AppUserCacheInfo.setEverybodyClapLoginInfo(getV().getApplicationContext(), loginEntity);
                AppUserCacheInfo.setEverybodyClapSessionId(getV().getApplicationContext(), loginEntity.getSessionId());
                AppUserCacheInfo.setEverybodyClapUserInfo(getV().getApplicationContext(), loginEntity.getReport());
                RxBus.get().post(EventAction.EVENT_MODIFY_REPORTER_USER_INFO, "ok");
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), loginEntity.getDesc());
            }
        }

    }

    @Override
    public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Any failure shows the message and closes the loading dialog, whatever the request code.
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        getV().dismissLoadDialog();
    }
}
