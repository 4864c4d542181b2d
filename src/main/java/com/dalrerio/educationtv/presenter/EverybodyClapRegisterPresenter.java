/*
 * Drives reporter registration for EverybodyClapRegisterActivity in two steps: first request an
 * SMS code, then register with the phone, password and that code. When the code request succeeds,
 * a 60-second countdown runs on the view's SMS-code text view. The countdown's completion, a
 * refused code request and a network failure on the code request each restore the label and enable
 * the view. Replies are raw JSON strings read through Gson's JsonObject, and a successful
 * registration opens the profile screen for the phone and closes this one.
 */
package com.dalrerio.educationtv.presenter;

import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.EverybodyClapProfileActivity;
import com.dalrerio.educationtv.ui.activity.EverybodyClapRegisterActivity;
import com.dalrerio.educationtv.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class EverybodyClapRegisterPresenter extends BasePresenter<EverybodyClapRegisterActivity> implements ResponseCallback {
    public static final int REQUEST_REGISTER = 1;
    public static final int REQUEST_GET_SMS_CODE = 2;

    public void reportRegister(String phone, String password, String smsCode) {
        // smsCode fills the token slot of HttpServiceApi.reportRegister.
        HttpServiceApi.reportRegister(this, REQUEST_REGISTER, phone, password, smsCode, this);
    }

    public void getSmsCode(String phone) {
        HttpServiceApi.reportCreateCode(this, REQUEST_GET_SMS_CODE, phone, this);
    }

    private void schedulerTime(final long times) {
        // interval emits 0, 1, 2 and so on, one value per second on the main thread, and
        // take(times) stops after times values; with 60, the ticks are 0 to 59 and completion
        // follows the last tick at about 60 seconds.
        Flowable<Long> timedown = Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(times);

        // The subscription goes to addDisposable in BasePresenter instead of being kept in a field
        // here.
        addDisposable(timedown.subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long along) throws Exception {
                KLog.i("times:" + along);
                // Shows times minus the tick, so 60 gives 60, 59 and so on down to 1; the first
                // tick arrives only after one second, so the previous label stays visible for that
                // first second.
                getV().getSmsCodeTextView().setText(times - along + "秒后可获取");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // Completion runs after the last tick, enabling the view and restoring its label
                // so the user can request another code.
                getV().getSmsCodeTextView().setEnabled(true);
                getV().getSmsCodeTextView().setText("获取验证码");
            }
        }));
    }

    @Override
    public <T> void onSuccess(int requestCode, T result) {
        if (requestCode == REQUEST_GET_SMS_CODE) {
            String jsonStr = (String) result;
            Gson gson = new Gson();
            JsonObject modifyObject = gson.fromJson(jsonStr, JsonObject.class);
            // Expects the reply string to contain a boolean success field.
            if (modifyObject.get("success").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "获取验证码成功");

                // The countdown starts only after the server confirms the request; nothing here
                // enables the view before the countdown completes.
                schedulerTime(60);
            } else {
                ToastUtil.toastMessage(getV(), "获取验证码失败");
                getV().getSmsCodeTextView().setEnabled(true);
                getV().getSmsCodeTextView().setText("获取验证码");
            }
        } else if (requestCode == REQUEST_REGISTER) {
            getV().dismissLoadDialog();

            String jsonStr = (String) result;
            Gson gson = new Gson();
            JsonObject modifyObject = gson.fromJson(jsonStr, JsonObject.class);

            if (modifyObject.get("success").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "注册成功");
                // The phone comes from the register view, not from the server reply.
                EverybodyClapProfileActivity.startEverybodyClapProfileActivity(getV(), getV().getUserPhone());
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), modifyObject.get("desc").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable ex) {
        // The toast is shown for every failure; a failed code request restores the SMS text view
        // so it can be used again, while a failed registration only closes the dialog.
        ToastUtil.toastMessage(getV(), ex.message);
        if (requestCode == REQUEST_GET_SMS_CODE) {
            getV().getSmsCodeTextView().setEnabled(true);
            getV().getSmsCodeTextView().setText("获取验证码");
        } else if (requestCode == REQUEST_REGISTER) {
            getV().dismissLoadDialog();
        }
    }
}
