/*
 * Logs a user in with a name and password and closes the login screen on success. A successful
 * response stores the session id and user in the app's cache, posts a login event on RxBus, and
 * then finishes the activity. A rejected login shows the server's description and keeps the screen
 * open. Network failures close the dialog and toast the error.
 */
package com.dalrerio.educationtv.presenter;

import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.EventAction;
import com.dalrerio.educationtv.model.bean.UserLoginEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.LoginActivity;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.hwangjr.rxbus.RxBus;

public class LoginPresenter extends BasePresenter<LoginActivity> implements ResponseCallback {
    public static final int REQUEST_USER_LOGIN=1;//用户登陆
    public LoginPresenter() {
    }
    public void userLogin(String userName ,String password){
        HttpServiceApi.userLogin(this,REQUEST_USER_LOGIN,userName,password,this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if(requestCode==REQUEST_USER_LOGIN){
            // The dialog is closed before the result is checked, so it closes for both accepted
            // and rejected logins.
            getV().dismissLoadDialog();
            UserLoginEntity response = (UserLoginEntity) t;
            if(response.isSuccess()) {
                ToastUtil.toastMessage(getV(), "登录成功");
                // The cache is written through the application context, not through the activity,
                // which finishes a few lines later.
                AppUserCacheInfo.setSessionId(getV().getApplicationContext(), response.getSessionId());
                AppUserCacheInfo.setUserInfo(getV().getApplicationContext(), response.getUser());
                // The event is posted after both cache writes, so the session id and user are
                // already stored when it goes out.
                RxBus.get().post(EventAction.EVENT_USER_LOGIN, "ok");
                getV().finish();
            }else{
                ToastUtil.toastMessage(getV(), response.getDesc());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        getV().dismissLoadDialog();
        ToastUtil.toastMessage(getV(),e.message);
    }
}
