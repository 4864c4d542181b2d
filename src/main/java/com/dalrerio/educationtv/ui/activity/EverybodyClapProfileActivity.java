/*
 * Collects a real name, ID card number and address for the phone number given by the caller, and
 * hands them to the presenter after local checks. The two start methods put the phone, and
 * optionally a ReportUserEntity, into the intent. initViewData reads both back: the entity only
 * prefills the fields, while the phone is kept in userPhone until it is passed to
 * saveReportProfile. The publish button is routed through RxUtil.handleViewClick, and a progress
 * dialog is shown just before the request. dismissLoadDialog is public so code outside this class
 * can close that dialog.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.model.bean.ReportUserEntity;
import com.dalrerio.educationtv.presenter.EverybodyClapProfilePresenter;
import com.dalrerio.educationtv.util.IdcardValidator;
import com.dalrerio.educationtv.util.RxUtil;
import com.dalrerio.educationtv.util.ToastUtil;
import com.maning.mndialoglibrary.MProgressDialog;

public class EverybodyClapProfileActivity extends BaseActivity<EverybodyClapProfilePresenter>{
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_user_id_card)
    EditText etUserIdCard;
    @BindView(R.id.et_user_address)
    EditText etUserAddress;


    /**
     * Created on the first show and reused after that; it stays null until a publish passes every
     * check.
     */
    private MProgressDialog loadDialog = null;

    /**
     * Taken from the "user_phone" extra and passed to the presenter unchanged, so it is null if
     * the activity was started without that extra.
     */
    private String userPhone;


    /**
     * Phone-only entry point: no "report" extra is set, so every field starts empty.
     */
    public static void startEverybodyClapProfileActivity(Context context, String phone) {
        Intent intent = new Intent(context, EverybodyClapProfileActivity.class);
        intent.putExtra("user_phone", phone);
        context.startActivity(intent);
    }

    /**
     * The entity is stored under "report" as a parcelable extra, and initViewData reads it back to
     * prefill the form.
     */
    public static void startEverybodyClapProfileActivity(Context context, String phone, ReportUserEntity entity) {
        Intent intent = new Intent(context, EverybodyClapProfileActivity.class);
        intent.putExtra("user_phone", phone);
        intent.putExtra("report", entity);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_everybody_clap_modify_user;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("完善个人资料");
        userPhone = intent.getStringExtra("user_phone");
        // This is null when the phone-only start method was used; setReportUserProfile then
        // changes nothing.
        ReportUserEntity entity = intent.getParcelableExtra("report");
        setReportUserProfile(entity);
    }

    @Override
    public EverybodyClapProfilePresenter newPersenter() {
        return new EverybodyClapProfilePresenter();
    }

    @Override
    public void setEventListener() {
        RxUtil.handleViewClick(findViewById(R.id.bt_publish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPublish(v);
            }
        });
    }

    /**
     * Copies each non-empty value into its field and puts the cursor at the end of the text. A
     * null or empty value leaves that field as the layout defines it. The ID card field takes the
     * value of getOpenId.
     */
    private void setReportUserProfile(ReportUserEntity entity){
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.getName())) {
                etUserName.setText(entity.getName());
                etUserName.setSelection(entity.getName().length());
            }
            if (!TextUtils.isEmpty(entity.getOpenId())) {
                etUserIdCard.setText(entity.getOpenId());
                etUserIdCard.setSelection(entity.getOpenId().length());
            }
            if (!TextUtils.isEmpty(entity.getAddress())) {
                etUserAddress.setText(entity.getAddress());
                etUserAddress.setSelection(entity.getAddress().length());
            }
        }
    }

    public void showLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new MProgressDialog(this);
        }
        loadDialog.showNoText();
    }

    /**
     * Does nothing if no dialog has been created yet.
     */
    public void dismissLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }


    /**
     * The checks run in order and stop at the first failure with a toast: a name is present and
     * has at least 2 characters, an ID number is present and accepted by IdcardValidator, and an
     * address is present. For example, "王" is not empty but fails the length check. Input is not
     * trimmed, so a name of two spaces passes both name checks.
     */
    public void onClickPublish(View view) {
        String realName = etUserName.getText().toString();
        String idcardNo = etUserIdCard.getText().toString();
        String address = etUserAddress.getText().toString();

        if (TextUtils.isEmpty(realName)) {
            ToastUtil.toastMessage(this, "请输入用户的真实姓名");
            return;
        }
        // length() counts UTF-16 chars, so a two-character Chinese name such as "李明" gives 2 and
        // passes.
        if (realName.length() < 2) {
            ToastUtil.toastMessage(this, "名字至少为2个字符");
            return;
        }
        if (TextUtils.isEmpty(idcardNo)) {
            ToastUtil.toastMessage(this, "请输入身份证号码");
            return;
        }
        if (!IdcardValidator.isValidatedAllIdcard(idcardNo)){
            ToastUtil.toastMessage(this, "请输入正确的身份号码");
            return;
        }
        if (TextUtils.isEmpty(address)){
            ToastUtil.toastMessage(this, "请输入地址");
            return;
        }
        // The dialog opens only after every check has passed, so a rejected form never leaves it
        // showing.
        showLoadDialog();
        persenter.saveReportProfile(userPhone, realName, idcardNo, address);

    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }
}
