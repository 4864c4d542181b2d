/*
 * Stores and reads single strings in a named private SharedPreferences file.
 */
package com.dalrerio.educationtv.util;

import android.content.Context;

/**
 * 描述：SharedPreferences存取工具
 */
public class SharedPreferencesUtil {

    public static void setStringValue(Context context, String fileName, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right afterwards already sees the new value.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * 未保存过时返回空字符串
     */
    public static String getStringValue(Context context, String fileName, String key) {
        // A stored empty string and a missing key look the same to callers.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }
}
