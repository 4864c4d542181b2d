// Stand-in for com.htt.framelibrary's KLog (an MVP library that no registry serves).
package com.htt.framelibrary.log;

import android.util.Log;

/**
 * 描述：日志工具
 * Writes to android.util.Log while logging is on (init(true)). The message objects are joined
 * into one line.
 */
public class KLog {

    private static final String DEFAULT_TAG = "KLog";

    private static boolean isShowLog = true;

    public static void init(boolean showLog) {
        isShowLog = showLog;
    }

    public static void i(Object msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object... msg) {
        if (isShowLog) {
            Log.i(tag, join(msg));
        }
    }

    public static void d(String tag, Object... msg) {
        if (isShowLog) {
            Log.d(tag, join(msg));
        }
    }

    public static void w(String tag, Object... msg) {
        if (isShowLog) {
            Log.w(tag, join(msg));
        }
    }

    public static void e(String tag, Object... msg) {
        if (isShowLog) {
            Log.e(tag, join(msg));
        }
    }

    private static String join(Object... msg) {
        if (msg == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (Object object : msg) {
            builder.append(object);
        }
        return builder.toString();
    }
}
