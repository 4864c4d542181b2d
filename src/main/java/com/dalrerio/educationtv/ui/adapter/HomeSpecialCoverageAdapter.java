/*
 * Lists special-coverage news items in a vlayout DelegateAdapter, using a single row layout shared
 * with the hot-spot list. setData replaces the rows and notifies the view. onBindViewHolder fills
 * the title, source, date and cover, then makes the whole row open the news detail screen for that
 * item.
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
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.ui.activity.TVNewsDetailActivity;
import com.dalrerio.educationtv.util.DensityUtil;
import com.dalrerio.educationtv.util.RxUtil;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeSpecialCoverageAdapter extends DelegateAdapter.Adapter<HomeSpecialCoverageAdapter.HomeSpecialCoverageViewHolder> {
    private Context context;
    private List<HomeContentEntity> contentList = null;

    public HomeSpecialCoverageAdapter(Context context) {
        this.context = context;
        contentList = new ArrayList<>();
    }

    /**
     * Replaces all rows, e.g. 6 rows followed by 4 new items leaves 4. A null or empty list is
     * ignored and the old rows stay. This adapter has no append method.
     */
    public void setData(List<HomeContentEntity> data) {
        if (data != null && !data.isEmpty()) {
            if (!contentList.isEmpty()) {
                contentList.clear();
            }
            contentList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        int margin = DensityUtil.dip2px(context, 10f);
        // Side margins come from DensityUtil.dip2px for 10; the top and bottom margins are zero.
        linearLayoutHelper.setMargin(margin, 0, margin, 0);
        return linearLayoutHelper;
    }

    @Override
    public HomeSpecialCoverageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always inflates the image layout, since this adapter has one view type.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_home_education_hot_spot_item, parent, false);
        return new HomeSpecialCoverageViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(HomeSpecialCoverageViewHolder holder, int position) {
        final HomeContentEntity item = contentList.get(position);
        holder.tvNewsTitle.setText(item.getTitle());
        holder.tvNewsSource.setText(item.getSourceType());
        holder.tvNewsPublishDate.setText(item.getPublishDate());
        // Unlike the hot-spot list, the cover load runs even when the picture path is empty. It
        // passes the path and R.color.colorLine to GlideImageLoader.
        GlideImageLoader.loadImage(Glide.with(context), item.getPicturePath(), R.color.colorLine, holder.ivNewsCover);
        // The listener is set again on every bind, so a recycled row opens the item it currently
        // shows. The item is final so that the inner class can capture it.
        RxUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TVNewsDetailActivity.startTVNewsDetailActivity(v.getContext(),
                        String.valueOf(item.getId()),
                        "4",
                        item.getContentType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    public static final class HomeSpecialCoverageViewHolder extends RecyclerView.ViewHolder {
        ImageView ivNewsCover;
        TextView tvNewsTitle;
        TextView tvNewsSource;
        TextView tvNewsPublishDate;

        public HomeSpecialCoverageViewHolder(View itemView) {
            super(itemView);
            ivNewsCover = itemView.findViewById(R.id.iv_hot_spot_news_cover);
            tvNewsTitle = itemView.findViewById(R.id.tv_hot_spot_news_title);
            tvNewsSource = itemView.findViewById(R.id.tv_hot_spot_news_source);
            tvNewsPublishDate = itemView.findViewById(R.id.tv_hot_spot_news_date);
        }
    }
}
