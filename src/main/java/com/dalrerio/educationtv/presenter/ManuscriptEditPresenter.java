/*
 * Saves an edited manuscript with its attached files and closes the edit screen when the server
 * accepts it. editManuscript remembers the status and sends the reporter id, title, status and
 * content as form fields along with the file paths. The response arrives as a raw JSON string,
 * which onSuccess parses for its success flag and description.
 */
package com.dalrerio.educationtv.presenter;

import android.text.TextUtils;

import com.dalrerio.educationtv.model.bean.EventAction;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.ManuscriptEditActivity;
import com.dalrerio.educationtv.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.hwangjr.rxbus.RxBus;

import java.util.HashMap;

public class ManuscriptEditPresenter extends BasePresenter<ManuscriptEditActivity> implements ResponseCallback {

    public static final int REQUEST_EDIT_MANUSCRIPT = 1;

    /**
     * Holds the status of the latest save, which onSuccess reads; only the value 1 triggers the
     * refresh event.
     */
    private int status = 1;

    public void editManuscript(String id, String title, String content, int status, String[] paths){
        this.status = status;
        HashMap<String, String> map = new HashMap<>(3);
        map.put("reporterId", id);
        map.put("title", title);
        map.put("status", String.valueOf(status));
        // Null or empty content is sent as an empty string.
        content = TextUtils.isEmpty(content) ? "" : content;
        map.put("contentStr", content);
        HttpServiceApi.saveMaterial(this, REQUEST_EDIT_MANUSCRIPT, map, paths, this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == REQUEST_EDIT_MANUSCRIPT) {
            getV().dismissLoadDialog();
            String s = (String) t;
            // The response is expected to be a JSON object with a boolean "success" and, when
            // rejected, a string "desc".
            JsonObject jo = new Gson().fromJson(s, JsonObject.class);
            if (jo.get("success").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "编稿成功");
                // Only a save with status 1 posts the event; saves with any other status just
                // toast and finish.
                if (status == 1) {
                    //发送刷新发送素材列表
                    RxBus.get().post(EventAction.EVENT_PUBLISH_MATERIAL, "ok");
                }
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), jo.get("desc").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        ToastUtil.toastMessage(getV(), e.message);
        // The toast is shown for any request code, but the dialog is dismissed only for the save
        // request.
        if (requestCode == REQUEST_EDIT_MANUSCRIPT) {
            getV().dismissLoadDialog();
        }
    }
}
