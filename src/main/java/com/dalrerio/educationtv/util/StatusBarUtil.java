/*
 * Reads the platform's status bar height.
 */
package com.dalrerio.educationtv.util;

import android.content.Context;

/**
 * 描述：状态栏工具
 */
public class StatusBarUtil {

    /**
     * 获取系统状态栏高度，单位px
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimension resource is looked up by name. When no such resource exists, 0 is
        // returned instead of throwing.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
