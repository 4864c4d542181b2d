/*
 * Fits the activity's content view into the part of the window left visible, so the screen shrinks
 * above the soft keyboard where the system would not resize it. assistActivity attaches one
 * instance to the activity's first content child, and that instance re-checks the visible height
 * on every global layout pass. The child is resized only when the visible bottom edge has moved
 * since the last check.
 */
package com.dalrerio.educationtv.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 描述：全屏或透明状态栏时软键盘弹出界面不缩小的处理 (Android bug 5497)
 * Watches the visible part of the window and fits the content view into it, so the fields stay
 * above the soft keyboard.
 */
public class AndroidBug5497Workaround {

    private final View childOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        // The listener runs only on a later layout pass, by which point the constructor has
        // already stored frameLayoutParams below.
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
    }

    /**
     * usableHeightPrevious starts at 0, so the first layout pass always resizes the view. After
     * that, passes that leave the visible bottom unchanged do nothing.
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A drop of more than a quarter of the root height counts as the keyboard being open.
            // For example, with a root of 1920 and a visible bottom of 1100, the difference is
            // 820, which is more than 480, so the height becomes 1100. Smaller drops, such as the
            // navigation bar, restore MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 软键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 软键盘收起
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect rect = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(rect);
        // The bottom edge, not the frame's height, is used because the root view's height is
        // measured from the top of the screen.
        return rect.bottom;
    }
}
