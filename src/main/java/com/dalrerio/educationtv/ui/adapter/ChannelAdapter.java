package com.dalrerio.educationtv.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.HomeColumnEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel grid of ChannelActivity. Each cell shows the column's nickname, like the home shortcut
 * row (IndexFunctionAdapter), and getItem returns the HomeColumnEntity for the click routing.
 */
public class ChannelAdapter extends BaseAdapter {
    private List<HomeColumnEntity> columnList = null;

    public ChannelAdapter() {
        columnList = new ArrayList<>();
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * do not reach the grid until setData is called again.
     */
    public void setData(List<HomeColumnEntity> mColumnList) {
        columnList.clear();
        columnList.addAll(mColumnList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return columnList.size();
    }

    @Override
    public Object getItem(int position) {
        return columnList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_index_function_item, parent, false);
        }
        TextView tvFunction = (TextView) convertView.findViewById(R.id.tv_function);
        tvFunction.setText(columnList.get(position).getNickName());
        return convertView;
    }
}
