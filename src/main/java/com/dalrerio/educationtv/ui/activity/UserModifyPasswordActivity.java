/*
 * Shows a form for changing a password for the account kind passed in the 'user_type' extra.
 * initViewData reads that type and hands it to the presenter before any request. The button
 * handler checks the three fields locally, stopping with a toast at the first failure, and only
 * then shows a progress dialog and asks the presenter to submit the old and new passwords. Nothing
 * in this class hides the dialog; it stays up until dismissLoadDialog is called.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.presenter.UserModifyPasswordPresenter;
import com.dalrerio.educationtv.util.AndroidBug5497Workaround;
import com.dalrerio.educationtv.util.ToastUtil;
import com.maning.mndialoglibrary.MProgressDialog;

public class UserModifyPasswordActivity extends BaseActivity<UserModifyPasswordPresenter> {

    @BindView(R.id.et_user_password)
    EditText etPassword;
    @BindView(R.id.et_user_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_user_confirm_password)
    EditText etConfirmPassword;

    /**
     * Starts at 0 and is replaced by the 'user_type' extra; forwarded to the presenter unchanged.
     */
    private int userType = 0;
    private MProgressDialog loadDialog=null;

    /**
     * 启动该module
     *
     * @param context
     * @param userType
     */
    public static void startUserModifyPasswordActivity(Context context,int userType){
        Intent intent=new Intent(context,UserModifyPasswordActivity.class);
        // The key must match the one read in initViewData, otherwise the page falls back to type
        // 0.
        intent.putExtra("user_type",userType);
        context.startActivity(intent);
    }


    @Override
    public UserModifyPasswordPresenter newPersenter() {
        return new UserModifyPasswordPresenter();
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_modify_password;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        AndroidBug5497Workaround.assistActivity(this);
        userType=intent.getIntExtra("user_type",0);
        // The presenter must know the account kind before modifyUserPassword is called.
        persenter.setUserType(userType);
        titleBar.setTitleText("修改密码");
    }

    public void showLoadDialog(){
        // Created once on first use and reused on later submits.
        if(loadDialog==null){
            loadDialog=new MProgressDialog(this);
        }
        loadDialog.showNoText();
    }

    public void dismissLoadDialog(){
        if(loadDialog!=null){
            loadDialog.dismiss();
        }
    }

    @OnClick(R.id.btn_modify)
    public void onClickModifyPassword(View view){
        // Checks run in a fixed order and stop at the first failure; for example an old password
        // of "abc" fails the length rule before the new password is looked at.
        String password=etPassword.getText().toString();
        String newPassword=etNewPassword.getText().toString();
        String confirmPassword=etConfirmPassword.getText().toString();
        if(TextUtils.isEmpty(password)){
            ToastUtil.toastMessage(this,"请输入密码");
            return;
        }
        // Length counts characters, so exactly 6 characters passes.
        if(password.length()<6){
            ToastUtil.toastMessage(this,"密码至少为6个字符");
            return;
        }

        if(TextUtils.isEmpty(newPassword)){
            ToastUtil.toastMessage(this,"请输入新密码");
            return;
        }
        if(newPassword.length()<6){
            ToastUtil.toastMessage(this,"新密码至少为6个字符");
            return;
        }

        if(TextUtils.isEmpty(confirmPassword)){
            ToastUtil.toastMessage(this,"请输入确认密码");
            return;
        }

        // equals is exact, so any difference in case or spaces counts as a mismatch.
        if(!newPassword.equals(confirmPassword)){
            ToastUtil.toastMessage(this,"新密码和确认密码不一样");
            return;
        }

        // Rejects a change that would keep the same password, e.g. old and new both "secret1".
        if(password.equals(newPassword)){
            ToastUtil.toastMessage(this,"新密码和旧密码一样");
            return;
        }

        // Shown just before the request so the user sees progress while it runs.
        showLoadDialog();

        persenter.modifyUserPassword(password,newPassword);

    }
}
