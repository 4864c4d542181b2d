/*
 * Runs the reporter login for EverybodyClapLoginActivity and reacts to the parsed
 * ReportUserLoginEntity. On success it stores the login entity, session id and reporter info in
 * AppUserCacheInfo, posts a login event over RxBus and closes the screen. On a refused login it
 * shows the server's description and, for two status values, opens the profile screen. A network
 * failure closes the loading dialog and shows the error message.
 */
package com.dalrerio.educationtv.presenter;

import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.EventAction;
import com.dalrerio.educationtv.model.bean.ReportUserLoginEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.EverybodyClapLoginActivity;
import com.dalrerio.educationtv.ui.activity.EverybodyClapProfileActivity;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.hwangjr.rxbus.RxBus;

public class EverybodyClapLoginPresenter extends BasePresenter<EverybodyClapLoginActivity> implements ResponseCallback {
    public static final int REQUEST_LOGIN = 1;

    public void reportLogin(String phone, String password) {
        HttpServiceApi.reportLogin(this, REQUEST_LOGIN, phone, password, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T result) {
        if (requestCode == REQUEST_LOGIN) {
            // The dialog is closed before any branching, so it closes whether the login is
            // accepted or refused.
            getV().dismissLoadDialog();

            // Expects the result for REQUEST_LOGIN to be parsed as ReportUserLoginEntity.
            ReportUserLoginEntity reportUserLoginEntity = (ReportUserLoginEntity)result;

            if (reportUserLoginEntity.isSuccess()) {
                ToastUtil.toastMessage(getV(), "登录成功");
                // All three cache writes happen before the RxBus post, so a subscriber that reads
                // AppUserCacheInfo when the event arrives already sees the new session.
                AppUserCacheInfo.setEverybodyClapLoginInfo(getV().getApplicationContext(), reportUserLoginEntity);
                AppUserCacheInfo.setEverybodyClapSessionId(getV().getApplicationContext(), reportUserLoginEntity.getSessionId());
                AppUserCacheInfo.setEverybodyClapUserInfo(getV().getApplicationContext(), reportUserLoginEntity.getReport());

                RxBus.get().post(EventAction.EVENT_EVERYBODY_CLAP_USER_LOGIN, "ok");
                // finish comes last, after every use of the view as toast target and context
                // source.
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), reportUserLoginEntity.getDesc());

                // Only statuses 2 and 3 open the profile screen, passing the phone from the login
                // view and the reporter object from the response; any other refusal just shows the
                // toast.
                if (reportUserLoginEntity.getStatus() == 2 || reportUserLoginEntity.getStatus() == 3) {
                    EverybodyClapProfileActivity.startEverybodyClapProfileActivity(getV(), getV().getUserPhone(), reportUserLoginEntity.getReport());
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable ex) {
        // Failures with other request codes are ignored; this presenter issues only REQUEST_LOGIN.
        if (requestCode == REQUEST_LOGIN) {
            getV().dismissLoadDialog();
            ToastUtil.toastMessage(getV(), ex.message);
        }
    }
}
