/*
 * Validates the phone number before requesting an SMS code, and validates the whole form before
 * asking the presenter to register. The generated binding connects the click handlers through
 * @OnClick, not setEventListener. Requesting a code disables the code button and changes its
 * label. getSmsCodeTextView and getUserPhone give outside code that button and the phone number
 * currently typed. initViewData sizes the status-bar spacer and applies AndroidBug5497Workaround
 * to this activity.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.presenter.EverybodyClapRegisterPresenter;
import com.dalrerio.educationtv.util.AndroidBug5497Workaround;
import com.dalrerio.educationtv.util.CommonUtil;
import com.dalrerio.educationtv.util.StatusBarUtil;
import com.dalrerio.educationtv.util.ToastUtil;
import com.maning.mndialoglibrary.MProgressDialog;

/**
 * Registration screen: phone, SMS code, password and confirmation, plus a button that requests the
 * code and one that registers.
 */
public class EverybodyClapRegisterActivity extends BaseActivity<EverybodyClapRegisterPresenter> {

    @BindView(R.id.et_user_phone)
    EditText etPhone;
    @BindView(R.id.et_user_vcode)
    EditText etCheckCode;
    @BindView(R.id.et_user_password)
    EditText etPassword;
    @BindView(R.id.et_user_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.tv_get_sms_code)
    TextView tvSmsCode;
    @BindView(R.id.status_bar)
    View statusBar;

    /**
     * Created lazily by showLoadDialog and reused; it stays null until a request is sent.
     */
    private MProgressDialog loadDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_everybody_clap_register;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // On KitKat and later the spacer's height is set to the status bar height; on older
        // versions it keeps the height from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int sBarHeight = StatusBarUtil.getStatusBarHeight(this);
            // These params are LinearLayout params, so they fit only if the spacer's parent is a
            // LinearLayout.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sBarHeight);
            statusBar.setLayoutParams(lp);
        }

        AndroidBug5497Workaround.assistActivity(EverybodyClapRegisterActivity.this);
    }

    @Override
    public EverybodyClapRegisterPresenter newPersenter() {
        return new EverybodyClapRegisterPresenter();
    }

    @Override
    public void setEventListener() {
        // Only calls the base class; the three click handlers come from the @OnClick bindings.
        super.setEventListener();
    }

    public void showLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new MProgressDialog(this);
        }
        loadDialog.showNoText();
    }

    public void dismissLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    /**
     * Exposes the code button so that code outside this class can change its text and enabled
     * state after the request.
     */
    public TextView getSmsCodeTextView() {
        return tvSmsCode;
    }

    /**
     * An empty phone number, or one that CommonUtil.isMobile rejects (for example "123"), gets a
     * toast and no request. Only on success is the button disabled and relabelled, which blocks
     * repeat requests. Nothing in this class enables it again.
     */
    @OnClick(R.id.tv_get_sms_code)
    public void onClickGetSmsCode(View view) {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastMessage(this, "请输入手机号码");
            return;
        }
        if (!CommonUtil.isMobile(phone)) {
            ToastUtil.toastMessage(this, "请输入正确的手机号码");
            return;
        }
        tvSmsCode.setEnabled(false);
        tvSmsCode.setText("请求中...");

        persenter.getSmsCode(phone);
    }

    /**
     * The checks run in order and stop at the first failure: phone present, phone format, code
     * present, password present, password at least 6 characters, confirmation present, and
     * confirmation equal to the password. For example, "12345" fails on length. "123456" with the
     * confirmation "123457" passes the length check but fails the equality check.
     */
    @OnClick(R.id.btn_register)
    public void onClickRegister(View view) {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastMessage(this, "请输入手机号码");
            return;
        }
        if (!CommonUtil.isMobile(phone)) {
            ToastUtil.toastMessage(this, "请输入正确的手机号码");
            return;
        }
        String checkCode = etCheckCode.getText().toString();
        if (TextUtils.isEmpty(checkCode)) {
            ToastUtil.toastMessage(this, "请输入验证码");
            return;
        }
        String pwd = etPassword.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.toastMessage(this, "请输入密码");
            return;
        }
        if (pwd.length() < 6) {
            ToastUtil.toastMessage(this, "密码至少为6个字符");
            return;
        }
        String confirmPassword = etConfirmPassword.getText().toString();
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.toastMessage(this, "请输入确认密码");
            return;
        }
        if (!confirmPassword.equals(pwd)) {
            ToastUtil.toastMessage(this, "确认密码和密码不一致");
            return;
        }

        showLoadDialog();

        // Note the argument order: phone, then password, then the SMS code.
        persenter.reportRegister(phone, pwd, checkCode);
    }

    /**
     * Reads the field each time it is called, so the result is whatever is typed now, which may
     * differ from the number sent with an earlier request.
     */
    public String getUserPhone() {
        return etPhone.getText().toString();
    }

    @OnClick(R.id.layout_back)
    public void onClickBack(View view) {
        finish();
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }
}
