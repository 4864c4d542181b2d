/*
 * Hides the soft keyboard.
 */
package com.dalrerio.educationtv.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 描述：软键盘工具
 */
public class SoftKeyInputUtil {

    /**
     * 收起view所在窗口的软键盘
     */
    public static void closeSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is found through the window token of the given view, so any view in that
        // window works.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
