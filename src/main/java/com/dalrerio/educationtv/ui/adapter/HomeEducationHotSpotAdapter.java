/*
 * Lists news items in a vlayout DelegateAdapter using two row layouts: items with a picture path
 * get the image layout, and items without one get a text-only layout. getItemViewType makes that
 * choice and onCreateViewHolder inflates the matching layout. onBindViewHolder fills the title,
 * source and date, loads the cover only when a picture exists, and makes each row open the detail
 * screen. setData replaces the rows and addData appends to them.
 */
package com.dalrerio.educationtv.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class HomeEducationHotSpotAdapter extends DelegateAdapter.Adapter<HomeEducationHotSpotAdapter.HomeEducationHotSpotViewHolder> {

    private Context context;
    /**
     * Assigned a fresh ArrayList in the constructor and then mutated in place.
     */
    private List<HomeContentEntity> contentList = null;

    public HomeEducationHotSpotAdapter(Context context) {
        this.context = context;
        contentList = new ArrayList<>();
    }

    /**
     * Replaces all rows. Null or empty input is ignored, so an empty result leaves the previous
     * rows on screen.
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

    /**
     * Appends to the rows, e.g. 10 rows plus 10 more gives 20. It refreshes the whole list rather
     * than only the new range.
     */
    public void addData(List<HomeContentEntity> data) {
        if (data != null && !data.isEmpty()) {
            contentList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        int margin = DensityUtil.dip2px(context, 10f);
        // Sets only the left and right margins; unlike the find list, there is no top margin.
        linearLayoutHelper.setMargin(margin, 0, margin, 0);
        return linearLayoutHelper;
    }

    @Override
    public HomeEducationHotSpotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView;
        switch (viewType) {
            case 0:
                mView = LayoutInflater.from(context).inflate(R.layout.layout_home_education_hot_spot_item, parent, false);
                break;
            case 1:
                mView = LayoutInflater.from(context).inflate(R.layout.layout_home_education_hot_spot_text_item, parent, false);
                break;
            // Any type other than 1 falls back to the image layout. This matches getItemViewType,
            // which only returns 0 or 1.
            default:
                mView = LayoutInflater.from(context).inflate(R.layout.layout_home_education_hot_spot_item, parent, false);
        }
        return new HomeEducationHotSpotViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(HomeEducationHotSpotViewHolder holder, int position) {
        final HomeContentEntity item = contentList.get(position);
        holder.tvNewsTitle.setText(item.getTitle());
        holder.tvNewsSource.setText(item.getSourceType());
        holder.tvNewsPublishDate.setText(item.getPublishDate());
        // Only image rows load a cover. Text rows come from the text layout and skip the load.
        if (!TextUtils.isEmpty(item.getPicturePath())) {
            GlideImageLoader.loadImage(Glide.with(context), item.getPicturePath(), R.mipmap.ic_app_logo, holder.ivNewsCover);
        }
        RxUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item id as a string, the fixed value "4" and the item's content type
                // to TVNewsDetailActivity.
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

    @Override
    public int getItemViewType(int position) {
        HomeContentEntity item = contentList.get(position);
        // A null or empty picture path gives type 1, the text layout; any other path gives 0.
        return TextUtils.isEmpty(item.getPicturePath()) ? 1 : 0;
    }

    public static final class HomeEducationHotSpotViewHolder extends RecyclerView.ViewHolder {
        ImageView ivNewsCover;
        TextView tvNewsTitle;
        TextView tvNewsSource;
        TextView tvNewsPublishDate;

        public HomeEducationHotSpotViewHolder(View itemView) {
            super(itemView);
            ivNewsCover = itemView.findViewById(R.id.iv_hot_spot_news_cover);
            tvNewsTitle = itemView.findViewById(R.id.tv_hot_spot_news_title);
            tvNewsSource = itemView.findViewById(R.id.tv_hot_spot_news_source);
            tvNewsPublishDate = itemView.findViewById(R.id.tv_hot_spot_news_date);
        }
    }
}
