package com.dalrerio.educationtv.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One cell of the main screen's bottom menu: an icon above a title, both given by the layout.
 * setSelected reaches the children, so their state selectors follow the selected tab.
 */
public class MainMenuTabView extends LinearLayout {

    public MainMenuTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
