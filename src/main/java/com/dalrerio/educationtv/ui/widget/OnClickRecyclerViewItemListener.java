/*
 * Callback that receives the position of a clicked RecyclerView item.
 */
package com.dalrerio.educationtv.ui.widget;

public interface OnClickRecyclerViewItemListener {
    void onClickItem(int position);
}
