/*
 * Lists home columns as text entries and opens a screen for the tapped column. setData copies the
 * caller's list into the adapter's own list and refreshes. Each bind sets the column's nickname
 * and a click handler, and handleFunctionClickEvent picks the activity from the column's callType
 * and column id.
 */
package com.dalrerio.educationtv.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.HomeColumnEntity;
import com.dalrerio.educationtv.ui.activity.HomeEducationHotSpotActivity;
import com.dalrerio.educationtv.ui.activity.HomeNewsMoreActivity;
import com.dalrerio.educationtv.ui.activity.HomeSecondActivity;
import com.dalrerio.educationtv.ui.activity.TVLiveListActivity;
import com.dalrerio.educationtv.ui.activity.WebViewActivity;
import com.dalrerio.educationtv.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexFunctionAdapter extends RecyclerView.Adapter<IndexFunctionAdapter.IndexFunctionViewHolder> {
    /**
     * Owned by the adapter and never null; callers' lists are copied in rather than kept.
     */
    private List<HomeColumnEntity> columnList = null;

    public IndexFunctionAdapter() {
        columnList = new ArrayList<>();
    }

    public void setData(List<HomeColumnEntity> mColumnList) {
        // A null or empty list is ignored and the previous entries stay shown, so this method
        // cannot clear the adapter.
        if (null != mColumnList && !mColumnList.isEmpty()) {
            // Clearing before addAll makes each call replace the entries instead of appending to
            // them.
            if (!columnList.isEmpty()) {
                columnList.clear();
            }
            columnList.addAll(mColumnList);
            notifyDataSetChanged();
        }
    }

    @Override
    public IndexFunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View functionView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_index_function_item, parent, false);
        return new IndexFunctionViewHolder(functionView);
    }

    @Override
    public void onBindViewHolder(IndexFunctionViewHolder holder, int position) {
        final HomeColumnEntity info = columnList.get(position);
        holder.tvFunction.setText(info.getNickName());
        RxUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter holds no Context, so the clicked view's context is used to start the
                // activity.
                handleFunctionClickEvent(v.getContext(), info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return columnList.size();
    }


    /**
     * callType 1 opens the hot spot screen for column id 4 and the more-news list for any other
     * id; 3 opens the second-level page; 4 opens the live list. Every other value, 2 included,
     * opens a web view at moreAddress.
     */
    private void handleFunctionClickEvent(Context context, HomeColumnEntity info) {
        int callType = info.getCallType();
        if (callType == 1) {
            // The id goes through String.valueOf before the comparison, so it matches whatever the
            // id's declared type is.
            if("4".equals(String.valueOf(info.getColumnId()))){//台内动态
                HomeEducationHotSpotActivity.startEducationHotSpotActivity(context, String.valueOf(info.getColumnId()), "");
            } else {
                HomeNewsMoreActivity.startHomeMoreNewsActivity(context, String.valueOf(info.getColumnId()), info.getColumnName());
            }
        } else if(callType == 3) {
            HomeSecondActivity.startHomeSecondActivity(context, info.getColumnName(), String.valueOf(info.getColumnId()));
        } else if(callType == 4) {
            TVLiveListActivity.startTVLiveListActivity(context);
        } else {
            WebViewActivity.startWebViewActivity(context, info.getColumnName(), info.getMoreAddress());
        }
    }

    public static final class IndexFunctionViewHolder extends RecyclerView.ViewHolder {
        TextView tvFunction;

        public IndexFunctionViewHolder(View itemView) {
            super(itemView);
            tvFunction = (TextView) itemView.findViewById(R.id.tv_function);
        }
    }
}
