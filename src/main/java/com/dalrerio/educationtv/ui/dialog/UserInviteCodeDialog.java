/*
 * Builds its layout in onCreate rather than from XML: a vertical LinearLayout holding a
 * single-line EditText for the code and a full-width confirm button. Clicking the button only
 * dismisses the dialog.
 */
package com.dalrerio.educationtv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalrerio.educationtv.util.DensityUtil;

/**
 * 用户邀请码输入控件
 * An input for an invite code and a confirm button that closes the dialog. The view is built in
 * code.
 */
public class UserInviteCodeDialog extends Dialog {

    public UserInviteCodeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 is passed through DensityUtil.dip2px, and the result is used as the padding on all
        // four sides.
        int padding = DensityUtil.dip2px(getContext(), 16);
        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setPadding(padding, padding, padding, padding);

        EditText etInviteCode = new EditText(getContext());
        etInviteCode.setHint("请输入邀请码");
        etInviteCode.setSingleLine();
        contentView.addView(etInviteCode, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button btOk = new Button(getContext());
        btOk.setText("确定");
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.addView(btOk, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // setContentView runs once, after both children are added, so the dialog shows the
        // finished layout.
        setContentView(contentView);
    }
}
