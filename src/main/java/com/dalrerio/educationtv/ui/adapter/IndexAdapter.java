/*
 * Fills one section of a vlayout DelegateAdapter home page, where each instance shows one kind of
 * row: a banner, a group title, news rows or dongtai rows. The instance holds one fixed view type,
 * a row count, a LayoutHelper and an untyped data object. The data's runtime type depends on the
 * view type: a List of HomeContentEntity for news and dongtai rows, a HomeContentGroupEntity for
 * the banner and group title. onCreateViewHolder picks the layout, onBindViewHolder sends each row
 * to the matching setHome method, and item clicks open an activity chosen by the entry's callType.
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
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.ui.activity.HomeEducationHotSpotActivity;
import com.dalrerio.educationtv.ui.activity.HomeNewsMoreActivity;
import com.dalrerio.educationtv.ui.activity.HomeSecondActivity;
import com.dalrerio.educationtv.ui.activity.TVNewsDetailActivity;
import com.dalrerio.educationtv.ui.activity.WebViewActivity;
import com.dalrerio.educationtv.util.RxUtil;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

public class IndexAdapter extends DelegateAdapter.Adapter<IndexAdapter.IndexViewHolder> {

    public static final int VIEW_TYPE_BANNER = 1;

    public static final int VIEW_TYPE_NEWS_GROUP_TITLE = 2;

    public static final int VIEW_TYPE_NEWS = 3;
    //动态
    public static final int VIEW_TYPE_DONGTAI_NEWS = 4;

    private Context context;

    /**
     * Returned as-is by onCreateLayoutHelper, so this adapter's rows are placed by whatever helper
     * the caller built.
     */
    private LayoutHelper layoutHelper;

    /**
     * The single type reported for every position, and the value onBindViewHolder dispatches on.
     */
    private int viewType;

    /**
     * Its shape must match viewType, because each bind method casts it without checking, and a
     * mismatch throws ClassCastException.
     */
    private Object data;

    /**
     * Row count reported to the layout; for list types it must not exceed the list size.
     */
    private int viewCount;

    public IndexAdapter(Context context, LayoutHelper layoutHelper, int viewType, int viewCount) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.viewType = viewType;
        this.viewCount = viewCount;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public IndexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View indexView;
        // Any type other than banner, group title or dongtai, VIEW_TYPE_NEWS included, falls
        // through to the news item layout.
        if (viewType == VIEW_TYPE_BANNER) {
            indexView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_index_banner_item, parent, false);
        } else if(viewType == VIEW_TYPE_NEWS_GROUP_TITLE) {
            indexView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_index_news_group_title, parent, false);
        } else if(viewType == VIEW_TYPE_DONGTAI_NEWS){
            indexView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_index_dongtai_item, parent, false);
        } else {
            indexView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_index_news_item, parent, false);
        }
        return new IndexViewHolder(indexView);
    }

    @Override
    public void onBindViewHolder(IndexViewHolder holder, int position) {
        // Dispatches on the instance field rather than the parameter or the position, so every row
        // of one instance binds the same way.
        if (viewType == VIEW_TYPE_NEWS) {
            setHomeNewsInfo(holder, position);
        } else if (viewType == VIEW_TYPE_NEWS_GROUP_TITLE) {
            setHomeNewsGroupInfo(holder);
        } else if (viewType == VIEW_TYPE_BANNER){
            setHomeBannerInfo(holder);
        }else if(viewType == VIEW_TYPE_DONGTAI_NEWS){
            setHomeDngtaiInfo(holder, position);
        }
    }

    @Override
    public void onViewDetachedFromWindow(IndexViewHolder holder) {
        if (null != holder && null != holder.itemView) {
            ImageView ivNewsCover = holder.ivNewsCover;
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        // One type for all positions, since an instance never mixes kinds of rows.
        return viewType;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Swaps the data only; the count is unchanged and nothing is notified, so rows already bound
     * keep their old content until they are rebound.
     */
    public void setData(Object mData) {
        this.data = mData;
    }

    public void setData(Object data, int viewCount) {
        this.data = data;
        this.viewCount = viewCount;
        // Notifying after the count changes makes the DelegateAdapter re-measure this section and
        // rebind every row.
        notifyDataSetChanged();
    }

    /**
     * Position indexes straight into the list, so with viewCount 5 and a 3-item list, binding
     * position 3 throws IndexOutOfBoundsException. When data is null nothing is set, and a
     * recycled row keeps what it showed before.
     */
    public void setHomeNewsInfo(IndexViewHolder holder, int position) {
        if (null != data) {
            List<HomeContentEntity> newsList = (List<HomeContentEntity>) data;
            final HomeContentEntity info = newsList.get(position);
            GlideImageLoader.loadImage(Glide.with(context), info.getPicturePath(), R.mipmap.ic_app_logo, holder.ivNewsCover);
            holder.tvNewsTitlte.setText(info.getTitle());
            holder.tvNewsBrief.setText(info.getProfile());
            // info is captured as final per bind, so a click acts on the entry bound at that
            // moment even after the holder is reused.
            RxUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // callType 1 opens the news detail with the item id, column id and content
                    // type; 2 opens the more-news list keyed by the item id; 3 opens the
                    // second-level page; 4 opens a web view at the item's address. Any other value
                    // does nothing.
                    int callType = info.getCallType();
                    if (callType == 1) {
                        TVNewsDetailActivity.startTVNewsDetailActivity(context,  String.valueOf(info.getId()), String.valueOf(info.getColumnId()), info .getContentType());
                    } else if (callType == 2) {
                        HomeNewsMoreActivity.startHomeMoreNewsActivity(context, String.valueOf(info.getId()), info.getTitle());
                    } else if (callType == 3) {
                        HomeSecondActivity.startHomeSecondActivity(context, info.getTitle(), String.valueOf(info.getId()));
                    } else if (callType == 4) {
                        WebViewActivity.startWebViewActivity(context, info.getTitle(),info.getAddress());
                    }
                }
            });
        }
    }
    /**
     * Works like setHomeNewsInfo with the same click routing, but fills only the dongtai layout's
     * title and profile text and loads no cover image.
     */
    public void setHomeDngtaiInfo(IndexViewHolder holder, int position) {
        if (null != data) {
            List<HomeContentEntity> newsList = (List<HomeContentEntity>) data;
            final HomeContentEntity info = newsList.get(position);
            holder.tvdNewsTitle.setText(info.getTitle());
            holder.tvdNewsConnet.setText(info.getProfile());
            RxUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int callType = info.getCallType();
                    if (callType == 1) {
                        TVNewsDetailActivity.startTVNewsDetailActivity(context,  String.valueOf(info.getId()), String.valueOf(info.getColumnId()), info .getContentType());
                    } else if (callType == 2) {
                        HomeNewsMoreActivity.startHomeMoreNewsActivity(context, String.valueOf(info.getId()), info.getTitle());
                    } else if (callType == 3) {
                        HomeSecondActivity.startHomeSecondActivity(context, info.getTitle(), String.valueOf(info.getId()));
                    } else if (callType == 4) {
                        WebViewActivity.startWebViewActivity(context, info.getTitle(),info.getAddress());
                    }
                }
            });
        }
    }

    public void setHomeBannerInfo(IndexViewHolder holder) {
        if (null != data) {
            // The group's contents list becomes the banner's pages, and that same list is indexed
            // again when a page is clicked.
            final HomeContentEntity.HomeContentGroupEntity infoGroup = (HomeContentEntity.HomeContentGroupEntity) data;
            // The creator returns a new HomeBannerImageAdapter for each page the banner builds.
            holder.banner.setPages(new CBViewHolderCreator<HomeBannerImageAdapter>() {
                @Override
                public HomeBannerImageAdapter createHolder() {
                    return new HomeBannerImageAdapter();
                }
            }, infoGroup.getContents());
            holder.banner.setManualPageable(true);
            // The first drawable marks unselected pages and the second marks the current page; the
            // indicator row sits at the parent's right edge.
            holder.banner.setPageIndicator(new int[]{R.drawable.bg_banner_indicator_normal, R.drawable.bg_banner_indicator_selected})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            holder.banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position is an index into getContents(), the same list passed to setPages,
                    // so both must stay in step.
                    HomeContentEntity info = infoGroup.getContents().get(position);
                    int callType = info.getCallType();
                    if (callType == 1) {
                        // Unlike the list rows, the column id here comes from the group, not the
                        // item.
                        TVNewsDetailActivity.startTVNewsDetailActivity(context, String.valueOf(info.getId()), String.valueOf(infoGroup.getColumnId()), info.getContentType());
                    } else if (callType == 2) {
                        HomeNewsMoreActivity.startHomeMoreNewsActivity(context, String.valueOf(info.getId()), info.getTitle());
                    } else if (callType == 3) {
                        HomeSecondActivity.startHomeSecondActivity(context, info.getTitle(), String.valueOf(info.getId()));
                    } else if (callType == 4) {
                        WebViewActivity.startWebViewActivity(context, info.getTitle(), info.getAddress());
                    }
                }
            });
            // The check keeps a rebind from restarting auto-turning that is already running; pages
            // advance every 3000 ms.
            if (!holder.banner.isTurning()) {
                holder.banner.startTurning(3000);
            }
        }
    }


    public void setHomeNewsGroupInfo(IndexViewHolder holder) {
        if (null != data) {
            final HomeContentEntity.HomeContentGroupEntity info = (HomeContentEntity.HomeContentGroupEntity) data;
            // Only the "more" view gets a click handler; the title text itself is not clickable.
            holder.tvNewsGroupTitlte.setText(info.getColumnName());
            RxUtil.handleViewClick(holder.tvNewsGroupMore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A column whose name equals the literal opens the hot spot screen with the
                    // column id and that literal as its title. Every other column opens the
                    // more-news list keyed by the column id, not by an item id.
                    if("台内动态".equals(info.getColumnName())){
                        HomeEducationHotSpotActivity.startEducationHotSpotActivity(context, String.valueOf(info.getColumnId()), "台内动态");
                    } else {
                        HomeNewsMoreActivity.startHomeMoreNewsActivity(context, String.valueOf(info.getColumnId()), info.getColumnName());
                    }
                }
            });
        }
    }


    /**
     * Looks up the child views of all four row layouts. Views missing from the inflated layout
     * stay null, so each bind method touches only the fields of its own layout.
     */
    public static final class IndexViewHolder extends RecyclerView.ViewHolder {
        ImageView ivNewsCover;
        TextView  tvNewsTitlte;
        TextView  tvNewsBrief;
        TextView  tvNewsGroupTitlte;
        TextView  tvNewsGroupMore;
        TextView  tvdNewsConnet;
        TextView  tvdNewsTitle;
        ConvenientBanner banner;

        public IndexViewHolder(View itemView) {
            super(itemView);
            ivNewsCover = (ImageView) itemView.findViewById(R.id.iv_news_cover);
            tvNewsTitlte = (TextView) itemView.findViewById(R.id.tv_news_title);
            tvNewsBrief = (TextView) itemView.findViewById(R.id.tv_news_brief);
            tvNewsGroupTitlte = (TextView) itemView.findViewById(R.id.tv_news_group_title);
            tvNewsGroupMore = (TextView) itemView.findViewById(R.id.tv_news_more);
            banner = (ConvenientBanner) itemView.findViewById(R.id.banner);
            tvdNewsTitle = (TextView) itemView.findViewById(R.id.tvd_news_title);
            tvdNewsConnet = (TextView) itemView.findViewById(R.id.tvd_news_connet);
        }

    }
}
