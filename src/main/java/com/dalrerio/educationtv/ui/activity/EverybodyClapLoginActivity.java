/*
 * Login screen that checks a phone number and password locally. If both pass, it shows a progress
 * dialog and passes them to EverybodyClapLoginPresenter.reportLogin. Login and register taps are
 * throttled to one per second, and the back button is wired through the view-binding class.
 * showLoadDialog and dismissLoadDialog share one dialog created on first use. getUserPhone returns
 * whatever the phone field holds at the time of the call.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.presenter.EverybodyClapLoginPresenter;
import com.dalrerio.educationtv.util.AndroidBug5497Workaround;
import com.dalrerio.educationtv.util.CommonUtil;
import com.dalrerio.educationtv.util.RxUtil;
import com.dalrerio.educationtv.util.StatusBarUtil;
import com.dalrerio.educationtv.util.ToastUtil;
import com.maning.mndialoglibrary.MProgressDialog;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 功能：全民点赞登录界面
 */

public class EverybodyClapLoginActivity extends BaseActivity <EverybodyClapLoginPresenter>{

    @BindView(R.id.et_user_phone)
    EditText etPhone;
    @BindView(R.id.et_user_password)
    EditText etPassword;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.bt_login)
    Button btLogin;

    /**
     * Created on the first showLoadDialog call and reused afterwards.
     */
    private MProgressDialog loadDialog = null;
    public static void startLoginActivity(Context mContext)
    {
        mContext.startActivity(new Intent(mContext, EverybodyClapLoginActivity.class));
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        // From KitKat on, the status_bar view's height is set to the status bar height reported by
        // StatusBarUtil.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = StatusBarUtil.getStatusBarHeight(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
            statusBar.setLayoutParams(params);
        }

        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    public EverybodyClapLoginPresenter newPersenter() {
        return new EverybodyClapLoginPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        // throttleFirst keeps the first tap and drops further taps for one second, so a quick
        // double tap sends one login.
        RxUtil.clickView(btLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {

                onClickLogin();
            }
        });

        RxUtil.clickView(findViewById(R.id.tv_go_register)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {

                onClickGoRegister();
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_everybody_clap_login;
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    /**
     * Reusing one instance means dismissLoadDialog closes the same dialog that was shown.
     */
    public void showLoadDialog() {

        if (loadDialog == null) {

            loadDialog = new MProgressDialog(this);
        }

        loadDialog.showNoText();
    }


    public void dismissLoadDialog() {

        // Does nothing if no dialog has been shown yet.
        if(loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    /**
     * The checks run in order and stop at the first failure: empty phone, a phone rejected by
     * CommonUtil.isMobile, then an empty password. Only after all pass does the dialog appear and
     * the request go out. The password gets no format check.
     */
    public void onClickLogin()
    {
        //校验用户名密码
        String phone = etPhone.getText().toString();
        if(TextUtils.isEmpty(phone)){

            ToastUtil.toastMessage(this, "请输入手机号码");
            return;
        }
        if(!CommonUtil.isMobile(phone)){

            ToastUtil.toastMessage(this, "请输入正确的手机号码");
            return;
        }

        String password = etPassword.getText().toString();
        if(TextUtils.isEmpty(password)){

            ToastUtil.toastMessage(this, "请输入密码");
            return;
        }

        showLoadDialog();
        persenter.reportLogin(phone, password);
    }

    public void onClickGoRegister()
    {
        startActivity(new Intent(this, EverybodyClapRegisterActivity.class));
    }

    @OnClick(R.id.layout_back)
    public void onClickBack(View v)
    {
        finish();
    }

    /**
     * Reads the field's current text on each call, not the value that was submitted.
     */
    public String getUserPhone() {

        return etPhone.getText().toString();
    }
}
