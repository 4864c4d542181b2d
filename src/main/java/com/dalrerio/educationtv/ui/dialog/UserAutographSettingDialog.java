/*
 * Lets the user edit a signature in a centred dialog 90% of the screen wide and hands the entered
 * text to a listener on confirm. Any preset signature must be given through setUserAutograph
 * before the dialog is first created, because onCreate reads it once to prefill the field. Cancel
 * only closes the dialog. OK rejects empty input with a toast and keeps the dialog open.
 */
package com.dalrerio.educationtv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.util.DensityUtil;
import com.dalrerio.educationtv.util.ToastUtil;

/**
 * 用户签名设置控件
 */
public class UserAutographSettingDialog extends Dialog implements View.OnClickListener {

    private AppCompatEditText etSignture;
    private OnClickOKSigntureListener onClickOKSigntureListener;
    /**
     * Prefill value, read only in onCreate; null or empty leaves the field blank.
     */
    private String userAutograph = null;

    public UserAutographSettingDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnClickOKSigntureListener(OnClickOKSigntureListener onClickOKSigntureListener) {
        this.onClickOKSigntureListener = onClickOKSigntureListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_signtrue_setting);
        etSignture = (AppCompatEditText)findViewById(R.id.et_signture);
        if(!TextUtils.isEmpty(userAutograph)){
            etSignture.setText(userAutograph);
            // Moves the cursor to the end of the prefilled text so typing continues there, e.g. to
            // index 5 for a 5-character signature.
            etSignture.setSelection(userAutograph.length());
        }
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_ok).setOnClickListener(this);
        setDialogLayoutParam();
    }

    public void setUserAutograph(String autograph){
        this.userAutograph = autograph;
    }

    private void setDialogLayoutParam(){
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = DensityUtil.getScreenDisplayMetrics(getContext());
        // For a 1080 px wide screen this gives 972 px.
        params.width = (int)(metrics.widthPixels * 0.9);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.bt_cancel){
            dismiss();
        }else if(viewId == R.id.bt_ok){
            if(onClickOKSigntureListener != null){
                String signture = etSignture.getText().toString();
                // The empty check sits inside the listener check, so without a listener OK simply
                // dismisses, even with an empty field.
                if(TextUtils.isEmpty(signture)){
                    ToastUtil.toastMessage(getContext(), "请输入签名");
                    // Returning here skips dismiss, so the user can correct the empty input.
                    return;
                }
                onClickOKSigntureListener.onClickOKSignture(signture);
            }
            dismiss();
        }
    }

    /**
     * 点击确定按钮接口
     */
    public interface OnClickOKSigntureListener{
        void onClickOKSignture(String signture);
    }

}
