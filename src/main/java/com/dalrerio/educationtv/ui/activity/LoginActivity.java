/*
 * Login screen taking a phone number and password. initViewData sizes a status-bar placeholder to
 * the real status bar height, and setEventListener routes the login and register buttons through
 * RxUtil.handleViewClick. onClickLogin checks the input, shows a progress dialog and passes the
 * credentials to LoginPresenter. A bus event tagged "event_user_login" reaches
 * onReceiveLoginSuccess, which closes the screen.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.presenter.LoginPresenter;
import com.dalrerio.educationtv.util.AndroidBug5497Workaround;
import com.dalrerio.educationtv.util.CommonUtil;
import com.dalrerio.educationtv.util.RxUtil;
import com.dalrerio.educationtv.util.StatusBarUtil;
import com.dalrerio.educationtv.util.ToastUtil;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.maning.mndialoglibrary.MProgressDialog;

public class LoginActivity extends BaseActivity<LoginPresenter> {

    @BindView(R.id.et_user_phone)
    EditText etPhone;

    @BindView(R.id.et_user_password)
    EditText etPassword;

    @BindView(R.id.status_bar)
    View statusBar;

    /**
     * Created on first show and reused for later requests.
     */
    private MProgressDialog loadDialog = null;

    public static void startLogin(Context context) {
        Intent loginIntent = new Intent(context, LoginActivity.class);
        context.startActivity(loginIntent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        AndroidBug5497Workaround.assistActivity(this);
        // From KitKat on, the placeholder view gets the status bar's height so content starts
        // below it; on older versions it keeps its layout size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int height = StatusBarUtil.getStatusBarHeight(this);
            statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height));
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean isBindRxBus() {
        // Must be true for the @Subscribe method below to receive bus events.
        return true;
    }

    @Override
    public LoginPresenter newPersenter() {
        return new LoginPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxUtil.handleViewClick(findViewById(R.id.btn_login), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLogin(v);
            }
        });

        RxUtil.handleViewClick(findViewById(R.id.btn_register), new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onClickRegister(v);
            }
        });
    }

    /**
     * Shows the same dialog instance each time, without a message.
     */
    public void showLoadDialog() {
        if(loadDialog == null){
            loadDialog = new MProgressDialog(this);
        }
        loadDialog.showNoText();
    }

    public void dismissLoadDialog() {
        if(loadDialog != null){
            loadDialog.dismiss();
        }
    }

    /**
     * Checks run in order: empty phone, phone format through CommonUtil.isMobile, empty password;
     * the first failure shows a toast and returns before any dialog or request.
     */
    public void onClickLogin(View v){
        String phone  = etPhone.getText().toString();
        if(TextUtils.isEmpty(phone)){
            ToastUtil.toastMessage(this,"请输入手机号码");
            return;
        }

        if(!CommonUtil.isMobile(phone)){
            ToastUtil.toastMessage(this,"请输入正确的手机号码");
            return;
        }

        String password = etPassword.getText().toString();
        if(TextUtils.isEmpty(password)){
            ToastUtil.toastMessage(this,"请输入密码");
            return;
        }

        // The dialog goes up before the presenter call so it covers the whole request;
        // dismissLoadDialog is the matching way to close it.
        showLoadDialog();
        persenter.userLogin(phone,password);
    }

    public void onClickRegister(View v) {
        Intent registerIntent = new Intent(this,RegisterActivity.class);
        startActivity(registerIntent);
    }

    /**
     * The message content is ignored; any event with this tag closes the login screen.
     */
    @Subscribe(tags = {
            @Tag("event_user_login")
    })
    public void onReceiveLoginSuccess(String message){
        finish();
    }

    @OnClick(R.id.back)
    public void onClickBack(View v){
        finish();
    }
}
