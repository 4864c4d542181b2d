// Stand-in for com.maning.mndialoglibrary.MProgressDialog (a dialog library that no registry serves).
package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 描述：加载进度框
 * A spinning wheel on a dark rounded panel, with or without a line of text under it. A touch
 * outside does not close it; the back key does.
 */
public class MProgressDialog extends Dialog {

    private TextView tvMessage;

    public MProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setMinimumWidth((int) (100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        contentView.setBackground(background);

        contentView.addView(new ProgressBar(context));

        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setTextSize(14);
        tvMessage.setPadding(0, (int) (10 * density), 0, 0);
        contentView.addView(tvMessage);

        setContentView(contentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    public void show(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);
        show();
    }

    public void showNoText() {
        tvMessage.setVisibility(View.GONE);
        show();
    }
}
