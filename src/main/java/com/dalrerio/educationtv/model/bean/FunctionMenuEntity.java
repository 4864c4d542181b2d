/*
 * Holds one function menu entry: an id, a drawable resource for its icon and a title, all set once
 * through the constructor and read back through getters.
 */
package com.dalrerio.educationtv.model.bean;

import android.support.annotation.DrawableRes;

/**
 * 描述：功能菜单实体
 */
public class FunctionMenuEntity {

    private int menuId;

    private int menuIconRes;

    private String menuTitle;

    public FunctionMenuEntity(int menuId, @DrawableRes int menuIconRes, String menuTitle) {
        this.menuId = menuId;
        this.menuIconRes = menuIconRes;
        this.menuTitle = menuTitle;
    }

    public int getMenuIconRes() {
        return menuIconRes;
    }

    public String getMenuTitle() {
        return menuTitle;
    }
}
