/*
 * Presenter for the material detail screen. It sends four kinds of requests through
 * HttpServiceApi, each tagged with its own request code, and passes itself as the
 * ResponseCallback, so every reply returns to onSuccess or onFail. Those two methods branch on the
 * code. The info reply is handed straight to the activity. The three write replies are parsed from
 * raw JSON text with success and desc fields; they close the activity's loading dialog and, on
 * success, post an RxBus event so other screens can react.
 */
package com.dalrerio.educationtv.presenter;

import android.text.TextUtils;

import com.dalrerio.educationtv.model.bean.EventAction;
import com.dalrerio.educationtv.model.bean.MaterialEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.MaterialDetailActivity;
import com.dalrerio.educationtv.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.hwangjr.rxbus.RxBus;

import java.util.HashMap;

public class MaterialDetailPresenter extends BasePresenter<MaterialDetailActivity> implements ResponseCallback {

    /**
     * onSuccess and onFail match these codes to tell replies apart, so the four values must stay
     * distinct.
     */
    public final int REQUEST_GET_MATERIAL_INFO = 1;//获取稿件信息
    public final int REQUEST_DELETE_MEDIA = 2;//删除图片/视频
    public final int REQUEST_EDIT_MANUSCRIPT = 3;//编辑稿件
    public final int REQUEST_DELETE_ITEM = 4;//删除稿件

    /**
     * A null or empty contentStr is sent as an empty string rather than left out. status is sent
     * as decimal text, so 1 becomes "1". filePaths go to HttpServiceApi alongside the fields.
     */
    public void saveMaterial(String uid,String mid,String title,String contentStr,int status,String[] filePaths) {
        HashMap<String,String> param = new HashMap<>(3);
        param.put("id", mid);
        param.put("reporterId", uid);
        param.put("title", title);
        param.put("status", String.valueOf(status));
        param.put("contentStr", TextUtils.isEmpty(contentStr)?"":contentStr);

        HttpServiceApi.saveMaterial(this,REQUEST_EDIT_MANUSCRIPT,param,filePaths,this);
    }

    public void getMaterialInfo(String mid){
        HttpServiceApi.getMaterialInfo(this,REQUEST_GET_MATERIAL_INFO,mid,this);
    }

    public void deleteAttachFile(String fileId){
        HttpServiceApi.deleteAttachFile(this,REQUEST_DELETE_MEDIA,fileId,this);
    }

    /**
     * Both branches use REQUEST_DELETE_ITEM, so onSuccess handles a draft removal and a published
     * delete the same way.
     */
    public void deleteMaterial(String mid,int status){
        /**发布标识:0=草稿，1=发布*/
        if(status == 0){
            HttpServiceApi.updateMaterialStatus(this,REQUEST_DELETE_ITEM,mid,this);
        }else{
            HttpServiceApi.deleteMaterial(this,REQUEST_DELETE_ITEM,mid,this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if(requestCode == REQUEST_GET_MATERIAL_INFO){
            // The info reply arrives already typed, so it is cast rather than parsed; data and
            // list are given to the activity together.
            MaterialEntity.ResponseDATA result = (MaterialEntity.ResponseDATA)response;

            getV().setMaterialInfo(result.getData(),result.getList());
        }else if(requestCode == REQUEST_DELETE_MEDIA){
            getV().dismissLoadDialog();

            // The write replies must carry both success and desc fields, since they are read
            // without a presence check.
            JsonObject result = new Gson().fromJson((String)response,JsonObject.class);
            if(result.get("success").getAsBoolean()){
                getV().deleteMediaItem();

                RxBus.get().post(EventAction.EVENT_MODIFY_MATERIAL,"ok");
            }

            // desc is shown whether or not the delete succeeded, so the user also sees the
            // server's reason on failure.
            ToastUtil.toastMessage(getV(),result.get("desc").getAsString());
        }else if(requestCode == REQUEST_EDIT_MANUSCRIPT){
            getV().dismissLoadDialog();

            JsonObject result = new Gson().fromJson((String)response,JsonObject.class);
            // On success a fixed message is shown instead of the server desc and the screen
            // closes; desc is shown only on failure.
            if(result.get("success").getAsBoolean()){
                RxBus.get().post(EventAction.EVENT_MODIFY_MATERIAL,"ok");
                ToastUtil.toastMessage(getV(),"编稿成功");
                getV().finish();
            }else{
                ToastUtil.toastMessage(getV(),result.get("desc").getAsString());
            }
        }else if(requestCode == REQUEST_DELETE_ITEM){
            getV().dismissLoadDialog();

            JsonObject result = new Gson().fromJson((String)response,JsonObject.class);
            ToastUtil.toastMessage(getV(),result.get("desc").getAsString());
            if(result.get("success").getAsBoolean()){
                // The event carries the id read back from the activity, so listeners can drop that
                // item before the detail screen closes.
                RxBus.get().post(EventAction.EVENT_DELETE_MATERIAL,getV().getMaterialId());
                getV().finish();
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // Every failure is toasted, but only the three write requests close the loading dialog; a
        // failed info request leaves it as it is.
        ToastUtil.toastMessage(getV(),e.message);
        if(requestCode == REQUEST_DELETE_MEDIA||requestCode == REQUEST_EDIT_MANUSCRIPT||requestCode == REQUEST_DELETE_ITEM){
            getV().dismissLoadDialog();
        }
    }
}
