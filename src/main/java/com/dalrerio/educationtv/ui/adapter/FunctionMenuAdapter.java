/*
 * Adapts a caller-owned list of menu entries to an AdapterView, showing an icon and a title for
 * each entry. getView reuses convertView with a FunctionMenuViewHolder stored as its tag. It then
 * sets the enabled state by position from the cached user info before filling the text and icon
 * from the entry.
 */
package com.dalrerio.educationtv.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.FunctionMenuEntity;

import java.util.List;

public class FunctionMenuAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied, so getCount and getView read the caller's list. It must not
     * be null.
     */
    private List<FunctionMenuEntity> menuList = null;

    public FunctionMenuAdapter(List<FunctionMenuEntity> menuList) {
        this.menuList = menuList;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FunctionMenuViewHolder mViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_function_item, parent, false);
            mViewHolder = new FunctionMenuViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            // This is the tag set when the view was first inflated, so the cast holds for views
            // this adapter created.
            mViewHolder = (FunctionMenuViewHolder) convertView.getTag();
        }
        // Positions 0, 2, 3 and 4 are enabled only when the cached user info reports isediting
        // equal to 1. With any other value, such as 0, they are disabled.
        if (position == 0 || position == 2 || position == 3 || position == 4) {
            if (AppUserCacheInfo.getEverybodyClapUserInfo(parent.getContext()).getIsediting() == 1) {
                mViewHolder.ivFunctionIcon.setEnabled(true);
                mViewHolder.tvFunctionTitle.setEnabled(true);
            } else {
                mViewHolder.ivFunctionIcon.setEnabled(false);
                mViewHolder.tvFunctionTitle.setEnabled(false);
            }
        }
        // Positions 1 and 5 are disabled whatever the user info says.
        if (position == 1 || position == 5) {
            mViewHolder.ivFunctionIcon.setEnabled(false);
            mViewHolder.tvFunctionTitle.setEnabled(false);
        }

        FunctionMenuEntity menuEntity = menuList.get(position);
        mViewHolder.tvFunctionTitle.setText(menuEntity.getMenuTitle());
        mViewHolder.ivFunctionIcon.setImageResource(menuEntity.getMenuIconRes());
        return convertView;
    }

    public static final class FunctionMenuViewHolder {
        ImageView ivFunctionIcon;
        TextView tvFunctionTitle;

        public FunctionMenuViewHolder(View view) {
            ivFunctionIcon = view.findViewById(R.id.iv_function_icon);
            tvFunctionTitle = view.findViewById(R.id.tv_function_name);
        }
    }
}
