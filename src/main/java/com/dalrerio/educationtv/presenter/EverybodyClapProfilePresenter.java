/*
 * Sends the reporter's phone, real name, ID card number and address through HttpServiceApi and
 * reads the reply as raw JSON text. The reply's desc is shown as a toast on every successful
 * response, and the screen closes only when success is true.
 */
package com.dalrerio.educationtv.presenter;

import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.EverybodyClapProfileActivity;
import com.dalrerio.educationtv.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class EverybodyClapProfilePresenter extends BasePresenter<EverybodyClapProfileActivity> implements ResponseCallback {
    private final int REQUEST_SAVE_INFO = 1;

    public void saveReportProfile(String phone, String realName, String idCard, String address) {
        HttpServiceApi.saveReportProfile(this, REQUEST_SAVE_INFO, phone, realName, idCard, address, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T result) {
        if (requestCode == REQUEST_SAVE_INFO) {
            getV().dismissLoadDialog();

            // Expects the result to be a JSON string containing desc and success; if a field is
            // absent, get returns null and the chained getAs call throws.
            String jsonStr = (String) result;
            Gson gson = new Gson();
            JsonObject modifyObject = gson.fromJson(jsonStr, JsonObject.class);

            // The toast comes before the success check, so the user sees desc for both outcomes.
            ToastUtil.toastMessage(getV(), modifyObject.get("desc").getAsString());

            if (modifyObject.get("success").getAsBoolean()) {
                getV().finish();
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable ex) {
        // The error toast appears for any request code, but the dialog is dismissed only for
        // REQUEST_SAVE_INFO.
        ToastUtil.toastMessage(getV(), ex.message);

        if (requestCode == REQUEST_SAVE_INFO) {
            getV().dismissLoadDialog();
        }
    }
}
