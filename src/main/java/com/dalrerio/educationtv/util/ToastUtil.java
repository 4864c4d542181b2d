/*
 * Shows short toasts for a text or for an exception's message.
 */
package com.dalrerio.educationtv.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 描述：Toast工具
 */
public class ToastUtil {

    public static void toastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示异常的提示信息
     */
    public static void toastMessage(Context context, Throwable throwable) {
        // Only the exception's message is shown. The type and stack trace are left out.
        toastMessage(context, throwable.getMessage());
    }
}
