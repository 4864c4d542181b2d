/*
 * Toolbar that clears its own title, calls hideOverflowMenu and hosts an inflated
 * layout_title_bar_content view. That view holds a back button, a title, a status bar spacer and
 * right-hand text and image menu items. Each constructor inflates it through addContentView, and
 * the other methods read or change child views bound there, so they all depend on that call having
 * run. The right-hand menu getters and setters also make their item visible.
 */
package com.dalrerio.educationtv.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.util.DensityUtil;

public class TitleBar extends Toolbar {

    private TextView mTitleView;
    private ImageView mBackButton;

    private LinearLayout titleBarRightMenu;
    private TextView titleBarRightTextMenu;
    private ImageView titleBarRightImageMenu;
    private View statusBar;
    private View contentView;


    public TitleBar(Context context) {
        super(context);
        addContentView(context);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addContentView(context);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addContentView(context);
    }

    public void hideTitleBarBack(boolean isHide) {
        if (isHide) {
            mBackButton.setVisibility(View.GONE);
        } else {
            mBackButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is public and called by each constructor. A further call adds another content view and
     * rebinds the fields to the newest one. The Toolbar title is set to empty so that only
     * mTitleView shows text.
     */
    public void addContentView(Context context) {
        setTitle("");
        hideOverflowMenu();
        // Inflated without a parent, then added with match-parent params so it fills the toolbar.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_title_bar_content, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(contentView, params);

        mBackButton = contentView.findViewById(R.id.back_button);
        mTitleView = contentView.findViewById(R.id.tv_title);
        statusBar = contentView.findViewById(R.id.status_bar);
        titleBarRightMenu = contentView.findViewById(R.id.layout_right_menu);
        titleBarRightTextMenu = contentView.findViewById(R.id.titlebar_right_text_item);
        titleBarRightImageMenu = contentView.findViewById(R.id.titlebar_right_image_item);
    }

    public void setTitleText(String title) {
        mTitleView.setText(title);
    }

    public String getTitleText() {
        return mTitleView.getText().toString();
    }

    @Override
    public void setTitleTextColor(int color) {
        mTitleView.setTextColor(color);
    }

    public void setTitleTextSize(float  size) {
        mTitleView.setTextSize(size);
    }

    public void setBackIcon(int resId) {
        mBackButton.setImageResource(resId);
    }

    /**
     * 返回键左侧空间去除
     */
    public void hideBackIconPadding(){
        // Sets the left padding to zero and keeps the current values for the other three sides.
        mBackButton.setPadding(0,mBackButton.getPaddingTop(),mBackButton.getPaddingRight(),mBackButton.getPaddingBottom());
    }

    public void setOnClickBackListener(OnClickListener listener) {
        mBackButton.setOnClickListener(listener);
    }

    public void setStatusBarHeight(int height) {
        // Sets the spacer to the given height and the whole content view to that height plus 40 dp
        // as converted by DensityUtil. For example, if 40 dp converts to 120 px, a 72 px status
        // bar gives a 192 px content view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        statusBar.setLayoutParams(layoutParams);
        // Unqualified LayoutParams here is Toolbar.LayoutParams, matching the content view's
        // direct parent, this Toolbar.
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height + DensityUtil.dip2px(getContext(), 40)));
    }

    public void hideBackButton() {
        mBackButton.setVisibility(View.GONE);
    }

    public void showBackButton() {
        mBackButton.setVisibility(View.VISIBLE);
    }

    /**
     * Changes visibility only when it differs from the wanted state.
     */
    private void setShowMenuView(View view, boolean isShow) {
        if (isShow) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置右侧文字菜单大小
     */
    public void setRightTextSize(float size) {
        setShowMenuView(titleBarRightTextMenu, true);
        titleBarRightTextMenu.setTextSize(size);
    }

    /**
     * 设置右侧文字菜单颜色
     */
    public void setRightTextColor(int color) {
        setShowMenuView(titleBarRightTextMenu, true);
        titleBarRightTextMenu.setTextColor(color);
    }

    /**
     * 设置右侧文字菜单名称
     */
    public void setRightText(String title) {
        setShowMenuView(titleBarRightTextMenu, true);
        titleBarRightTextMenu.setText(title);
    }

    public TextView getRightTextView() {
        // The getters also show their item, so fetching the view to attach a listener is enough to
        // make it appear.
        setShowMenuView(titleBarRightTextMenu, true);
        return titleBarRightTextMenu;
    }

    /**
     * 设置右侧图标菜单图标
     *
     * @param image 图片资源ID
     */
    public void setRightImageResource(int image) {
        setShowMenuView(titleBarRightImageMenu, true);
        titleBarRightImageMenu.setImageResource(image);
    }

    /**
     * imageview菜单
     */
    public ImageView getRightImageView() {
        setShowMenuView(titleBarRightImageMenu, true);
        return titleBarRightImageMenu;
    }

    /**
     * 去除左右内边距
     */
    public void hideHorizontalPadding() {
        // Looks up the content container by id and sets its left and right padding to zero,
        // keeping top and bottom.
        ViewGroup contentView = findViewById(R.id.layout_toolbar_content);
        contentView.setPadding(0, contentView.getPaddingTop(), 0, contentView.getPaddingBottom());
    }


    /**
     * 标题是否显示
     */
    public void setTitleVisiblity(boolean isVisibility) {
        if (isVisibility) {
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setVisibility(GONE);
        }
    }
}
