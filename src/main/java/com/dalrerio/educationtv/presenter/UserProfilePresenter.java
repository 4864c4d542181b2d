/*
 * Edits the profile of the regular user or the reporter account, chosen by userType.
 * startPhotoCrop sends the picked image to a system crop activity that writes a 200 by 200 square
 * into a temp file, and modifyUserAvator then uploads that file, while gender and signature edits
 * send only form fields. Each successful reply updates the cached user and session, refreshes the
 * screen through setUserProfile and posts a bus event for other screens.
 */
package com.dalrerio.educationtv.presenter;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.EventAction;
import com.dalrerio.educationtv.model.bean.ReportUserLoginEntity;
import com.dalrerio.educationtv.model.bean.UserLoginEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.UserProfileActivity;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.hwangjr.rxbus.RxBus;

import java.io.File;
import java.util.HashMap;

/**
 * 个人资料
 */

public class UserProfilePresenter extends BasePresenter<UserProfileActivity> implements ResponseCallback {

    /**
     * REQUEST_CROP_PHOTO is the activity request code for the crop result, not a network code; the
     * other two pick the reply type in onSuccess.
     */
    public static final int REQUEST_CROP_PHOTO = 1;
    public static final int REQUEST_MODIFY_USER_INFO = 2;
    public static final int REQUEST_MODIFY_REPORT_INFO = 3;
    /**
     * Crop output shared by startPhotoCrop and modifyUserAvator; it stays null until a crop
     * starts, so the upload must come after the crop returns.
     */
    private File tempCropFile;
    /**
     * 0 selects the regular account and any other value the reporter account.
     */
    private int userType = 0;

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    public void startPhotoCrop(Uri uri) {
        // Needs an installed app that answers this crop action; the intent is only sent once the
        // uri and the temp file both exist.
        Intent intent = new Intent("com.android.camera.action.CROP");

        if (uri == null) {
            ToastUtil.toastMessage(getV(), "未找到图片地址");
            return;
        }

        try {
            // Creates an empty .jpg file with the image_temp prefix in the external cache
            // directory, marked for deletion when the VM exits.
            tempCropFile = File.createTempFile("image_temp", ".jpg", getV().getExternalCacheDir());
            tempCropFile.deleteOnExit();
        } catch (Exception e) {
            tempCropFile = null;
            ToastUtil.toastMessage(getV(), "图片临时文件创建失败");
            return;
        }

        if (tempCropFile == null) {
            ToastUtil.toastMessage(getV(), "图片临时文件创建失败");
            return;
        }

        intent.setDataAndType(uri, "image/*");
        // The cropped image is written to this file instead of coming back in the result, because
        // return-data is false.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempCropFile));
        intent.putExtra("crop", "true");

        // A 1:1 aspect with a 200 by 200 output, scaled up when the source is smaller.
        intent.putExtra("aspectX", 1);

        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 200);

        intent.putExtra("outputY", 200);


        intent.putExtra("scale", true);

        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded", true);
        getV().startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }


    /**
     * 修改头像
     *
     */
    public void modifyUserAvator() {
        // Uploads only if a crop file was made and still exists; otherwise a toast reports that
        // the image is missing.
        if (tempCropFile != null && tempCropFile.exists()) {
            KLog.i("tempFile:" + tempCropFile.getAbsolutePath());
            KLog.i("发送请求。。。");
            HashMap<String, String> params = new HashMap<>(1);
            // Only the avatar upload shows the loading dialog, though every reply and failure
            // dismisses it.
            getV().showLoadDialog();
            if (userType == 0) {
                params.put("id", String.valueOf(AppUserCacheInfo.getUserInfo(getV()).getId()));
                HttpServiceApi.modifyUserProfile(this, REQUEST_MODIFY_USER_INFO, params, tempCropFile, this);
            } else {
                params.put("id", String.valueOf(AppUserCacheInfo.getEverybodyClapUserInfo(getV()).getId()));
                HttpServiceApi.modifyReptortProfile(this, REQUEST_MODIFY_REPORT_INFO, params, tempCropFile, this);
            }
        } else {
            ToastUtil.toastMessage(getV(), "图片不存在");
        }
    }

    /**
     * 修改性别
     * @param gender
     */
    public void modifyUserSex(String gender){
        HashMap<String,String> params =  new HashMap<>(2);
        params.put("gender",gender);
        if (userType == 0) {
            params.put("id", String.valueOf(AppUserCacheInfo.getUserInfo(getV()).getId()));
            HttpServiceApi.modifyUserProfile(this, REQUEST_MODIFY_USER_INFO, params, null, this);
        } else {
            params.put("id", String.valueOf(AppUserCacheInfo.getEverybodyClapUserInfo(getV()).getId()));
            HttpServiceApi.modifyReptortProfile(this, REQUEST_MODIFY_REPORT_INFO, params, null, this);
        }
    }

    /**
     * 修改个人签名
     */
    public void modifyUserAutograph(String autograph){
        HashMap<String,String> params = new HashMap<>(2);
        params.put("autograph",autograph);
        // Always uses the reporter id and the reporter request code, whatever userType holds.
        params.put("id",String.valueOf(AppUserCacheInfo.getEverybodyClapUserInfo(getV()).getId()));
        //只有爆料用户才能修改个人签名
        HttpServiceApi.modifyReptortProfile(this,REQUEST_MODIFY_REPORT_INFO,params,null,this);
    }


    @Override
    public <T> void onSuccess(int requestType, T response) {
        // Each branch stores the new data in the cache before calling setUserProfile, so the
        // screen shows the stored values; the event posted depends on the account kind.
        if (requestType == REQUEST_MODIFY_USER_INFO) {
            getV().dismissLoadDialog();
            UserLoginEntity userLoginEntity = (UserLoginEntity) response;
            if (userLoginEntity.isSuccess()) {
                ToastUtil.toastMessage(getV(), userLoginEntity.getDesc());

                //添加新的sesssion
                AppUserCacheInfo.setUserInfo(getV().getApplicationContext(), userLoginEntity.getUser());
                AppUserCacheInfo.setSessionId(getV().getApplicationContext(), userLoginEntity.getSessionId());

                //修改个人资料
                getV().setUserProfile();

                RxBus.get().post(EventAction.EVENT_MODIFY_USER_INFO, "ok");
            } else {
                ToastUtil.toastMessage(getV(), userLoginEntity.getDesc());
            }
        } else if (requestType == REQUEST_MODIFY_REPORT_INFO) {
            getV().dismissLoadDialog();
            ReportUserLoginEntity userLoginEntity = (ReportUserLoginEntity) response;
            if (userLoginEntity.isSuccess()) {
                ToastUtil.toastMessage(getV(), userLoginEntity.getDesc());

                //添加新的sesssion
                AppUserCacheInfo.setEverybodyClapLoginInfo(getV().getApplicationContext(), userLoginEntity);
                // Stores the whole reply, its session id and its reporter user as three cache
                // entries.
                AppUserCacheInfo.setEverybodyClapSessionId(getV().getApplicationContext(), userLoginEntity.getSessionId());
                AppUserCacheInfo.setEverybodyClapUserInfo(getV().getApplicationContext(), userLoginEntity.getReport());
                //修改个人资料
                getV().setUserProfile();

                RxBus.get().post(EventAction.EVENT_MODIFY_REPORTER_USER_INFO, "ok");
            } else {
                ToastUtil.toastMessage(getV(), userLoginEntity.getDesc());
            }
        }

    }

    @Override
    public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // A failure only shows the message and closes the dialog; tempCropFile is kept, so the
        // avatar upload can be sent again.
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        getV().dismissLoadDialog();
    }
}
