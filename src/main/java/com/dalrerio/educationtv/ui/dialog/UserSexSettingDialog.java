/*
 * Lets the user choose M or F in a radio group inside a centred dialog 85% of the screen wide and
 * passes the choice to a listener on OK. setSelectedSex must run before the dialog is created to
 * preselect a button, because onCreate reads it only once. getSelectedSex maps the checked button
 * back to its code. OK with nothing checked shows a toast and keeps the dialog open.
 */
package com.dalrerio.educationtv.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.util.DensityUtil;
import com.dalrerio.educationtv.util.ToastUtil;

/**
 * 用户性别设置弹出框
 */
public class UserSexSettingDialog extends AlertDialog implements View.OnClickListener {

    private RadioGroup rgSex;
    private OnClickOKListener onClickOKListener;
    /**
     * Holds the preselection code before creation; it is overwritten with the current selection
     * whenever OK is tapped while a listener is set.
     */
    private String sex;

    public UserSexSettingDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnClickOKListener(OnClickOKListener onClickOKListener) {
        this.onClickOKListener = onClickOKListener;
    }

    /**
     * 设置当前默认选择的性别
     */
    public void setSelectedSex(String sex){
        this.sex = sex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();

        setContentView(R.layout.dialog_user_sex_setting);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_ok).setOnClickListener(this);
        rgSex = (RadioGroup)findViewById(R.id.rg_sex);
        // Only the exact codes "M" and "F" preselect a button; any other value leaves the group
        // unchecked.
        if(!TextUtils.isEmpty(sex)){
            if("M".equals(sex)){
                rgSex.check(R.id.rb_sex_m);
            }else if("F".equals(sex)){
                rgSex.check(R.id.rb_sex_f);
            }
        }

    }

    private void setDialogLayoutParam(){
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = DensityUtil.getScreenDisplayMetrics(getContext());
        params.width = (int)(metrics.widthPixels * 0.85);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * 获取选择的性别
     */
    public String getSelectedSex(){
        // RadioGroup returns -1 when nothing is checked, which falls through to the empty string.
        int rgId = rgSex.getCheckedRadioButtonId();
        if(rgId == R.id.rb_sex_f){
            return "F";
        }else if(rgId == R.id.rb_sex_m){
            return "M";
        }
        // onClick treats this empty result as no selection.
        return "";
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.bt_cancel){
            dismiss();
        }else if(viewId == R.id.bt_ok){
            if(onClickOKListener != null){
                sex = getSelectedSex();
                // Checked only when a listener is set; without one, OK just dismisses.
                if(TextUtils.isEmpty(sex)){
                    ToastUtil.toastMessage(getContext(),"请选择性别");
                    return;
                }
                onClickOKListener.onClickOK(sex);
            }
            dismiss();
        }
    }

    /**
     * 点击确定按钮接口
     */
    public interface OnClickOKListener{
        void onClickOK(String sex);
    }

}
