/*
 * Submits user feedback through HttpServiceApi.submitFeedback and reads the reply as raw JSON
 * text. When success is true it shows a fixed confirmation and closes the screen; otherwise it
 * shows the server's desc. A network failure dismisses the loading dialog for this request and
 * shows the error message.
 */
package com.dalrerio.educationtv.presenter;

import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.FeedbackActivity;
import com.dalrerio.educationtv.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class FeedbackPresenter extends BasePresenter<FeedbackActivity> implements ResponseCallback {
    public static final int REQUEST_SUBMIT_FEEDBACK = 1;

    public void submitFeedback(String userId, String phone, String content) {
        HttpServiceApi.submitFeedback(this, REQUEST_SUBMIT_FEEDBACK, userId, phone, content, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T result) {
        if (requestCode == REQUEST_SUBMIT_FEEDBACK) {
            getV().dismissLoadDialog();

            // Expects a JSON string with a boolean success field, plus a desc field when success
            // is false.
            String jsonStr = (String) result;
            Gson gson = new Gson();
            JsonObject modifyObject = gson.fromJson(jsonStr, JsonObject.class);
            if (modifyObject.get("success").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "提交成功");
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), modifyObject.get("desc").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable ex) {
        // The dialog is dismissed only for the known request code, while the error toast below is
        // shown for any code.
        if (requestCode == REQUEST_SUBMIT_FEEDBACK) {
            getV().dismissLoadDialog();
        }
        ToastUtil.toastMessage(getV(), ex.message);
    }
}
