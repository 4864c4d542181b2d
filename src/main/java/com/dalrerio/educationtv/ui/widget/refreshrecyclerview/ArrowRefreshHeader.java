/*
 * Pull-to-refresh header with a rotating arrow, a status text and a progress bar. setState
 * compares each new state with the stored previous one to decide whether to flip the arrow, so
 * callers must report transitions in order. friendlyTime is a standalone helper that turns a past
 * date into a short elapsed-time label.
 */
package com.dalrerio.educationtv.ui.widget.refreshrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.util.DensityUtil;

import java.util.Date;

/**
 * 自定义的header view.
 */
public class ArrowRefreshHeader extends LinearLayout {

    private static final int ROTATE_ANIM_DURATION = 180;

    public static final int STATE_PULL_TO_REFRESH = 1;
    public static final int STATE_RELEASE_TO_REFRESH = 2;
    public static final int STATE_REFRESH_DOING = 3;
    /**
     * Previous state, read by setState before it is overwritten at the end; unknown values are
     * stored too.
     */
    private int mState = STATE_PULL_TO_REFRESH;

    private ImageView mArrowImageView;
    /**
     * Set to 50dp in pixels, not taken from the measured layout.
     */
    public int mMeasuredHeight;
    private TextView mStatusTextView;
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    private ProgressBar mProgressBar;
    private TextView mHeaderTimeView;

    public ArrowRefreshHeader(Context context) {
        super(context);
        initView();
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // 顶部刷新栏整体内容
        LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_header_view, this, true);
        mArrowImageView = (ImageView) findViewById(R.id.listview_header_arrow);
        mStatusTextView = (TextView) findViewById(R.id.refresh_status_textview);

        mProgressBar = (ProgressBar) findViewById(R.id.listview_header_progressbar);

        // Both rotations pivot on the arrow's center and keep their final angle. The arrow
        // therefore stays flipped between the up and down animations instead of snapping back.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
        mHeaderTimeView = (TextView) findViewById(R.id.last_refresh_time);

        measure(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(), 50));
        mMeasuredHeight = DensityUtil.dip2px(getContext(), 50);
    }

    public void setState(int state) {
        // Refreshing swaps the arrow for the progress bar. Every other value, including unknown
        // ones, shows the arrow and hides the bar.
        if (state == STATE_REFRESH_DOING) {
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mArrowImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }

        switch(state){
            case STATE_PULL_TO_REFRESH:
                // Returning to pulling rotates the arrow back only when it was flipped. Coming
                // from refreshing just drops any leftover rotation.
                if (mState == STATE_RELEASE_TO_REFRESH) {
                    mArrowImageView.startAnimation(mRotateDownAnim);
                } else if (mState == STATE_REFRESH_DOING) {
                    mArrowImageView.clearAnimation();
                }
                mStatusTextView.setText(R.string.listview_header_hint_normal);
                break;
            case STATE_RELEASE_TO_REFRESH:
                // Repeated release calls during one drag are ignored, so the flip animation and
                // text are not restarted.
                if (mState != STATE_RELEASE_TO_REFRESH) {
                    mArrowImageView.clearAnimation();
                    mArrowImageView.startAnimation(mRotateUpAnim);
                    mStatusTextView.setText(R.string.listview_header_hint_release);
                }
                break;
            case STATE_REFRESH_DOING:
                mStatusTextView.setText(R.string.refreshing);
                break;
            default:

        }

        mState = state;
    }

    public static String friendlyTime(Date time) {
        // Elapsed whole seconds since the date; a null date throws NullPointerException.
        int ftime = (int) ((System.currentTimeMillis() - time.getTime()) / 1000);
        if (ftime == 0) return "刚刚";
        // A month counts as 2592000 seconds (30 days of 86400) and a year as 31104000 (12 such
        // months). For example, 7200 seconds lands in the third range and gives 7200 / 3600 = 2
        // with that range's suffix.
        if (ftime > 0 && ftime < 60) {
            return ftime + "秒前";
        } else if (ftime >= 60 && ftime < 3600) {
            return Math.max(ftime / 60, 1) + "分钟前";
        } else if (ftime >= 3600 && ftime < 86400) {
            return ftime / 3600 + "小时前";
        } else if (ftime >= 86400 && ftime < 2592000) {
            return ftime / 86400 + "天前";
        } else if (ftime >= 2592000 && ftime < 31104000) {
            return ftime / 2592000 + "月前";
        }
        // Reached for a year or more, and also for a date in the future. A negative count fails
        // every range, and for less than a year ahead, integer division yields 0.
        return ftime / 31104000 + "年前";
    }
}
