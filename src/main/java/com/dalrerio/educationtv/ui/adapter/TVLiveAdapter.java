/*
 * Shows a vertical list of live TV channels in a vlayout section with 10dp side and top margins.
 * setData replaces and addData appends to an internal list. Each row shows a title and cover and
 * opens TVLiveDetailActivity with the channel id.
 */
package com.dalrerio.educationtv.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.TVLiveEntity;
import com.dalrerio.educationtv.ui.activity.TVLiveDetailActivity;
import com.dalrerio.educationtv.util.DensityUtil;
import com.dalrerio.educationtv.util.RxUtil;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TVLiveAdapter extends DelegateAdapter.Adapter<TVLiveAdapter.TVLiveViewHolder> {

    /**
     * Created empty and owned here; addAll copies element references in, so later adds or removes
     * on the caller's list do not change it.
     */
    private List<TVLiveEntity> liveList;
    private Context context;

    public TVLiveAdapter(Context context) {
        this.context = context;
        this.liveList = new ArrayList<>();
    }

    public void setData(List<TVLiveEntity> list) {
        // A null or empty list is ignored and the current rows stay, so this cannot clear the
        // adapter.
        if (list != null && !list.isEmpty()) {
            if (!liveList.isEmpty()) {
                liveList.clear();
            }
            liveList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends, for example a page of 10 after 20 rows gives 30. It refreshes the whole section
     * rather than only the new range.
     */
    public void addData(List<TVLiveEntity> list) {
        if (list != null && !list.isEmpty()) {
            liveList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new helper is built on every call, with 10dp converted to pixels for left, top and
        // right, and 0 at the bottom.
        LinearLayoutHelper helper = new LinearLayoutHelper();

        int margin = DensityUtil.dip2px(context, 10.0F);
        helper.setMargin(margin, margin, margin, 0);
        return helper;
    }

    @Override
    public TVLiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View liveView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tv_live_item, parent, false);
        return new TVLiveViewHolder(liveView);
    }

    @Override
    public void onBindViewHolder(TVLiveViewHolder holder, int position) {
        // getItemCount returns liveList.size(), which keeps position in range.
        TVLiveEntity info = liveList.get(position);
        holder.tvLiveTitle.setText(info.getTitle());
        GlideImageLoader.loadImage(Glide.with(context), info.getPicUrl(), R.color.colorLine, R.color.colorLine, false, holder.ivLiveCover);

        // The listener is rebound on each bind and captures this row's entity, so a recycled view
        // opens the channel it now shows.
        RxUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TVLiveDetailActivity.startLiveDetailActivity(context, String.valueOf(info.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return liveList.size();
    }

    /**
     * Caches the title and cover views once per inflated row so binding skips repeated lookups.
     */
    public static final class TVLiveViewHolder extends RecyclerView.ViewHolder {
        TextView tvLiveTitle;
        ImageView ivLiveCover;

        public TVLiveViewHolder(View itemView) {
            super(itemView);
            tvLiveTitle = itemView.findViewById(R.id.tv_live_title);
            ivLiveCover = itemView.findViewById(R.id.iv_live_video_cover);
        }
    }
}
