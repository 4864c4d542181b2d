package com.dalrerio.educationtv.ui.widget;

import android.support.design.widget.AppBarLayout;

/**
 * Reports on every offset change whether the AppBarLayout is fully collapsed, which is when a
 * screen shows its own toolbar.
 */
public abstract class AppBarLayoutOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 (expanded) down to -totalScrollRange (collapsed).
        onAppBarLayoutVisiblity(-verticalOffset >= appBarLayout.getTotalScrollRange(), verticalOffset);
    }

    /**
     * @param visiblity      true when the app bar is fully collapsed
     * @param verticalOffset the offset AppBarLayout reported
     */
    public abstract void onAppBarLayoutVisiblity(boolean visiblity, int verticalOffset);
}
