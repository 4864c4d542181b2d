/*
 * Runs the phone registration screen. It sizes a placeholder view to the status bar height, checks
 * the form input and hands valid requests to RegisterPresenter. Requesting an SMS code locks the
 * code button and calls getSmsCode. Registering shows a progress dialog and calls userRegister.
 * The activity itself never unlocks the button or hides the dialog; that is left to callers of
 * getSmsCodeTextView and dismissLoadDialog.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.presenter.RegisterPresenter;
import com.dalrerio.educationtv.util.AndroidBug5497Workaround;
import com.dalrerio.educationtv.util.CommonUtil;
import com.dalrerio.educationtv.util.StatusBarUtil;
import com.dalrerio.educationtv.util.ToastUtil;
import com.maning.mndialoglibrary.MProgressDialog;

/**
 * description：注册页面
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> {


    @BindView(R.id.status_bar)
    View statusBar;

    @BindView(R.id.et_user_phone)
    EditText etPhone;

    @BindView(R.id.et_user_password)
    EditText etPassword;

    @BindView(R.id.et_user_confirm_password)
    EditText etConfirmPassword;

    @BindView(R.id.et_user_vcode)
    EditText etSmsCode;

    @BindView(R.id.tv_get_sms_code)
    TextView tvSmsCode;

    /**
     * Created on the first showLoadDialog call and reused after that.
     */
    private MProgressDialog loadDialog = null;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        AndroidBug5497Workaround.assistActivity(this);
        // The placeholder is resized to the real status bar height only on KitKat and later; on
        // older versions it keeps its layout height. LinearLayout params are used, so the
        // placeholder's parent must be a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(RegisterActivity.this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBar.setLayoutParams(layoutParams);
        }
    }

    @Override
    public RegisterPresenter newPersenter() {
        return new RegisterPresenter();
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    public void showLoadDialog() {
        // Repeated calls show the same dialog instead of stacking new ones.
        if (loadDialog == null) {
            loadDialog = new MProgressDialog(this);
        }
        loadDialog.showNoText();
    }

    public void dismissLoadDialog() {
        // Does nothing if the dialog was never created.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    /**
     * Exposes the code button so outside code can restore its text and enabled state after the
     * request ends.
     */
    public TextView getSmsCodeTextView(){
        return tvSmsCode;
    }

    public String getPhone(){
        return etPhone.getText().toString();
    }

    @OnClick(R.id.tv_get_sms_code)
    public void onClickGetSmsCode(View view) {
        // Both checks must pass before a request is sent. An empty number and a number rejected by
        // CommonUtil.isMobile each get their own toast.
        String phoneNumber = etPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.toastMessage(RegisterActivity.this, "请输入手机号码");
            return;
        }
        if (!CommonUtil.isMobile(phoneNumber)) {
            ToastUtil.toastMessage(RegisterActivity.this, "请输入正确的手机号码");
            return;
        }
        // Disabling the button before the request keeps repeated taps from sending more code
        // requests while one is pending.
        tvSmsCode.setEnabled(false);
        tvSmsCode.setText("请求中...");
        persenter.getSmsCode(phoneNumber);
    }

    @OnClick(R.id.btn_register)
    public void onClickRegister(View view) {
        // Checks run in a fixed order, and the first failure shows its toast and stops. The order
        // is: phone empty, phone format, code empty, password empty, password under 6 characters,
        // confirmation empty, confirmation mismatch. For example, password "abc12" with a matching
        // confirmation stops at the length check, since 5 < 6.
        String phoneNumber = etPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.toastMessage(RegisterActivity.this, "请输入手机号码");
            return;
        }
        if (!CommonUtil.isMobile(phoneNumber)) {
            ToastUtil.toastMessage(RegisterActivity.this, "请输入正确的手机号码");
            return;
        }
        String smsCode = etSmsCode.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.toastMessage(RegisterActivity.this, "请输入验证码");
            return;
        }
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.toastMessage(RegisterActivity.this, "请输入密码");
            return;
        }
        if (password.length() < 6) {
            ToastUtil.toastMessage(RegisterActivity.this, "密码至少为6个字符");
            return;
        }
        String confirmPassword = etConfirmPassword.getText().toString();
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.toastMessage(RegisterActivity.this, "请输入确认密码");
            return;
        }
        if (!confirmPassword.equals(password)) {
            ToastUtil.toastMessage(RegisterActivity.this, "确认密码和密码不一致");
            return;
        }
        showLoadDialog();
        // The presenter receives phone, password, then code, which is not the order the fields
        // were read in.
        persenter.userRegister(phoneNumber,password,smsCode);
    }

    @OnClick(R.id.layout_back)
    public void onClickBack(View view) {
        finish();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_register;
    }

}
