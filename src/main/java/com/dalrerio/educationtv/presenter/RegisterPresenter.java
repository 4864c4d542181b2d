/*
 * Presenter for the registration screen, which requests an SMS code and submits the registration,
 * both through HttpServiceApi with this presenter as the callback. A successful code request
 * starts a 60-second countdown that rewrites the SMS code TextView every second and re-enables it
 * at the end, while a failed one re-enables it at once. A successful registration caches the
 * session id and user, posts a login event on RxBus and closes the screen.
 */
package com.dalrerio.educationtv.presenter;

import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.EventAction;
import com.dalrerio.educationtv.model.bean.UserLoginEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.RegisterActivity;
import com.dalrerio.educationtv.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.hwangjr.rxbus.RxBus;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RegisterPresenter extends BasePresenter<RegisterActivity> implements ResponseCallback {

    public static final int REQUEST_GET_SMS_CODE = 1;
    public static final int REQUEST_USER_REGISTER = 2;

    public void userRegister(String phoneNum,String password,String smsCode){
        HttpServiceApi.userRegister(this,REQUEST_USER_REGISTER,phoneNum,password,smsCode,this);
    }

    public void getSmsCode(String phoneNum){
        HttpServiceApi.getSmsCode(this,REQUEST_GET_SMS_CODE,phoneNum,this);
    }

    /**
     * interval emits 0, 1, 2 and so on once a second on the main thread, and take(second) stops
     * after that many ticks. With 60 the text counts from 60 down to 1, because the first tick has
     * aLong 0 and the last has 59. The subscription is registered through addDisposable.
     */
    private void schedulerTime(final long second){
        addDisposable(
                Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .take(second)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                KLog.i("times:" + aLong);

                                getV().getSmsCodeTextView().setText((second - aLong) + "秒后可获取");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        }, new Action() {
                            // Runs after the last tick: the view is enabled again and its label
                            // reset.
                            @Override
                            public void run() {
                                getV().getSmsCodeTextView().setEnabled(true);
                                getV().getSmsCodeTextView().setText("获取验证码");

                            }
                        })
        );
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if(requestCode == REQUEST_GET_SMS_CODE){
            // The SMS reply is raw JSON text, and only its success flag decides the branch.
            JsonObject result = new Gson().fromJson((String)response,JsonObject.class);
            if(result.get("success").getAsBoolean()){
                ToastUtil.toastMessage(getV(),"获取验证码成功");

                schedulerTime(60);
            }else{
                ToastUtil.toastMessage(getV(),"获取验证码失败");
                getV().getSmsCodeTextView().setEnabled(true);
                getV().getSmsCodeTextView().setText("获取验证码");
            }
        }else if(requestCode == REQUEST_USER_REGISTER){
            getV().dismissLoadDialog();

            // Unlike the SMS reply, the register reply arrives already parsed as a
            // UserLoginEntity.
            UserLoginEntity result = (UserLoginEntity)response;
            if(result.isSuccess()){
                ToastUtil.toastMessage(getV(),"注册成功");

                // Session and user are cached on the application context before the login event is
                // posted, so subscribers reacting to it can read them.
                AppUserCacheInfo.setSessionId(getV().getApplicationContext(),result.getSessionId());
                AppUserCacheInfo.setUserInfo(getV().getApplicationContext(),result.getUser());

                RxBus.get().post(EventAction.EVENT_USER_LOGIN,"ok");
                getV().finish();
            }else{
               ToastUtil.toastMessage(getV(),result.getDesc());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // For an SMS failure the view is restored just as for an unsuccessful reply; a
        // registration failure only closes the loading dialog.
        ToastUtil.toastMessage(getV(),e.getMessage());

        if(requestCode == REQUEST_GET_SMS_CODE){
            getV().getSmsCodeTextView().setEnabled(true);
            getV().getSmsCodeTextView().setText("获取验证码");
        }else if(requestCode == REQUEST_USER_REGISTER){
            getV().dismissLoadDialog();
        }
    }
}
