/*
 * Video player view whose measured height follows a width:height ratio. The ratio is 16:9 by
 * default and can be set from XML attributes or through setResize.
 */
package com.dalrerio.educationtv.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

import com.dalrerio.educationtv.R;

public class ResizeVideoView extends JZVideoPlayerStandard {
    private int resizeWidth = 16;
    private int resizeHeight = 9;

    public ResizeVideoView(Context context) {
        super(context);
    }

    public ResizeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ResizeVideoView);
        // Missing values keep 16:9.
        resizeWidth = ta.getInt(R.styleable.ResizeVideoView_resizeWidth, 16);
        resizeHeight = ta.getInt(R.styleable.ResizeVideoView_resizeHeight, 9);
        ta.recycle();
    }

    /**
     * requestLayout makes onMeasure apply the new ratio. The width value must not be zero, because
     * onMeasure divides by it.
     */
    public void setResize(int width, int height) {
        resizeWidth = width;
        resizeHeight = height;
        this.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // heightMeasureSpec is ignored and integer division truncates. For example, a width of
        // 1080 at 16:9 gives 9*1080/16 = 607.
        int height = resizeHeight * width / resizeWidth;
        setMeasuredDimension(width, height);
    }
}
