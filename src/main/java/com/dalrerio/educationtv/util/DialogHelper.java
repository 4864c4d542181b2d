/*
 * Builds a two-button confirmation dialog and leaves it to the caller to show it.
 */
package com.dalrerio.educationtv.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 描述：对话框工具
 */
public class DialogHelper {

    /**
     * 确认对话框，show()后显示
     *
     * @param negativeListener 可为null，点击后只关闭对话框
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String positiveText, String negativeText, boolean cancelable,
                                                       DialogInterface.OnClickListener positiveListener,
                                                       DialogInterface.OnClickListener negativeListener) {
        // The builder is returned rather than a dialog, so callers can add more settings before
        // calling show(). When cancelable is false, the back key and taps outside the dialog do
        // not dismiss it.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener);
    }
}
