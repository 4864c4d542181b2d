/*
 * Renders one kind of row in a vlayout detail screen for a news item: each instance is built with
 * a fixed view type, layout helper and item count, and interprets its single data object to suit
 * that type. setData swaps in the data and count and triggers a full rebind, after which
 * onBindViewHolder dispatches to a per-type binder. The brief row fills in the title, date,
 * source, an optional video player and share buttons, and loads the article HTML into a web view,
 * broadcasting load progress locally. The recommend and comment rows index into a list, and item,
 * like and share clicks are handed to listener interfaces set by the host.
 */
package com.dalrerio.educationtv.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.model.bean.UserCommentEntity;
import com.dalrerio.educationtv.ui.widget.emoji.EmojiDisplay;
import com.dalrerio.educationtv.util.RxUtil;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

/**
 * Every position reports the same view type, so a DelegateAdapter host needs one instance per row
 * kind, each with its own LayoutHelper.
 */
public class TVNewsDetailAdapter extends DelegateAdapter.Adapter<TVNewsDetailAdapter.TVNewsDetailViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * viewType picks both the layout and the binder; viewCount is what getItemCount returns and is
     * only changed by the constructor or setData.
     */
    private int viewType, viewCount;
    /**
     * Its runtime type depends on viewType: a HomeContentEntity for the brief row, a String for
     * the group title, a List of HomeContentEntity for recommend items, and a List of
     * UserCommentEntity for comments.
     */
    private Object data;
    public static final int TYPE_NEWS_BRIEF = 1;
    public static final int TYPE_NEWS_GROUP_TITLE = 2;
    public static final int TYPE_NEWS_RECOMMEND_ITEM = 3;
    public static final int TYPE_NEWS_COMMENT_ITEM = 4;
    public boolean isfirst=true;
    /**
     * The three listeners may stay null; each click handler checks its listener at click time,
     * except the share buttons, which are wired only when a share listener exists at bind time.
     */
    private OnClickRecommendNewsItemListener onClickRecommendNewsItemListener;
    private OnClickLikeListener onClickLikeListener;
    private OnClickShareListener onClickShareListener;

    /**
     * No data is set here, so until setData is called only the group title and comment binders
     * skip work; the recommend binder reads the list without a null check.
     */
    public TVNewsDetailAdapter(Context context, LayoutHelper layoutHelper,
                               int viewType, int count) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.viewType = viewType;
        this.viewCount = count;
    }

    public void setOnClickRecommendNewsItemListener(OnClickRecommendNewsItemListener onClickRecommendNewsItemListener) {
        this.onClickRecommendNewsItemListener = onClickRecommendNewsItemListener;
    }

    public void setOnClickLikeListener(OnClickLikeListener onClickLikeListener) {
        this.onClickLikeListener = onClickLikeListener;
    }

    public void setOnClickShareListener(OnClickShareListener onClickShareListener) {
        this.onClickShareListener = onClickShareListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public TVNewsDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == TYPE_NEWS_BRIEF) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_tv_news_detail_brief_item, viewGroup, false);
        } else if (viewType == TYPE_NEWS_GROUP_TITLE) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_tv_news_detail_recommend_title, viewGroup, false);
        } else if (viewType == TYPE_NEWS_RECOMMEND_ITEM) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_tv_news_detail_recommend_item, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_user_comment_item, viewGroup, false);
        }
        return new TVNewsDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TVNewsDetailViewHolder holder, final int position) {
        // Dispatches on the field, not on the holder, since every row of this adapter shares one
        // type. An unknown type binds nothing.
        if (viewType == TYPE_NEWS_RECOMMEND_ITEM) {
            setRecommendNewsData(holder, position);
        } else if (viewType == TYPE_NEWS_BRIEF) {
            setTVNewsDetailData(holder);
        } else if (viewType == TYPE_NEWS_GROUP_TITLE) {
            if (data != null) {
                // data must be a String here; for example setData("Recommended", 1) shows that
                // text in a single title row.
                holder.tvGroupTitle.setText((String) data);
            }
        } else if (viewType == TYPE_NEWS_COMMENT_ITEM) {
            setUserCommentInfo(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Replaces both the data and the item count together, so the count must not exceed the list
     * size for list-backed types, or binding the extra rows fails on get.
     */
    public void setData(Object data, int viewCount) {
        this.data = data;
        this.viewCount = viewCount;
        // Rebinds every row of this adapter, including the brief row and its web view.
        notifyDataSetChanged();
    }

    private void setRecommendNewsData(final TVNewsDetailViewHolder holder, final int position) {
        // Only the first recommend row hides the top spacer view; rows 1 and later show it, so
        // spacing appears only between items.
        if (position == 0) {
            holder.viewPaddingTop.setVisibility(View.GONE);
        } else {
            holder.viewPaddingTop.setVisibility(View.VISIBLE);
        }
        // data must already be a non-null List with more than position entries; the entity is
        // captured as final so the click handler forwards this row's item even after the holder is
        // rebound elsewhere.
        final HomeContentEntity info = ((List<HomeContentEntity>) data).get(position);
        // The title may contain HTML markup, which Html.fromHtml turns into styled text.
        holder.tvNewsRecommendTitle.setText(Html.fromHtml(info.getTitle()));
        holder.tvNewsRecommendSource.setText(info.getSourceType());
        GlideImageLoader.loadImage(Glide.with(context),
                info.getPicturePath(), R.color.colorLine, holder.ivNewsCover);
        // The click handler is attached through RxUtil on the whole row and replaced on each bind,
        // so it always refers to the current entity.
        RxUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickRecommendNewsItemListener != null) {
                    onClickRecommendNewsItemListener.onClickItem(info);
                }
            }
        });
    }

    /**
     * Binds the single brief row; a null data object skips all view setup and only sends a
     * finished progress broadcast.
     */
    private void setTVNewsDetailData(final TVNewsDetailViewHolder holder) {
        if (data != null) {
            final HomeContentEntity info = (HomeContentEntity) data;
            holder.tvNewsTitle.setText(Html.fromHtml(info.getTitle()));
            holder.tvNewsPublishDate.setText("发布日期：" + info.getPublishDate());
            holder.tvNewsSource.setText("来源：" + info.getSourceType());
            // The player is shown only for content type 2 with a non-empty attachment, which
            // becomes the video source; the picture path is reused as the player's thumbnail.
            // Otherwise the player is hidden.
            if (info.getContentType() == 2 && !TextUtils.isEmpty(info.getAttachment())) {
                holder.videoPlayer.setVisibility(View.VISIBLE);
                holder.videoPlayer.setUp(info.getAttachment(),
                        JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()),
                        info.getPicturePath(), R.color.colorLine, R.color.colorLine, false,
                        holder.videoPlayer.thumbImageView);
            } else {
                holder.videoPlayer.setVisibility(View.GONE);
            }

            // Share types passed on are 1 for the circle icon, 0 for the friend icon, 6 for the QQ
            // icon and 7 for the kongjian icon.
            if (onClickShareListener != null) {
                RxUtil.handleViewClick(holder.ivShareCircle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickShareListener != null) {
                            onClickShareListener.onClickShare(info, 1);
                        }
                    }
                });

                RxUtil.handleViewClick(holder.ivShareFriend, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickShareListener.onClickShare(info, 0);
                    }
                });

                RxUtil.handleViewClick(holder.ivShareQq, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickShareListener.onClickShare(info, 6);
                    }
                });

                RxUtil.handleViewClick(holder.iv_share_qq_kongjian, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickShareListener.onClickShare(info, 7);
                    }
                });
            }

            // With empty content no page is configured or loaded, and no progress broadcast is
            // sent from this branch.
            if (!TextUtils.isEmpty(info.getContentStr())) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // WRAP_CONTENT height lets the web view grow to the page height inside the list
                // instead of scrolling on its own.
                holder.webview.setLayoutParams(layoutParams);
                holder.webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

                WebSettings settings = holder.webview.getSettings();
                settings.setPluginState(WebSettings.PluginState.ON);
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                // Wide viewport together with overview mode makes the page fit the screen width on
                // first load.
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
                settings.setSupportZoom(false);
                settings.setDefaultTextEncodingName("UTF-8");
                holder.webview.setHorizontalScrollBarEnabled(false);
                holder.webview.setVerticalScrollBarEnabled(false);
                settings.setJavaScriptEnabled(true);

                // Broadcast the page loading progress to the hosting activity
                holder.webview.setWebChromeClient(new WebChromeClient(){
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        // Progress goes out as a string extra under the action name, so a page at
                        // 45 percent sends "45"; the receiver registered for this action must
                        // parse it.
                        final Intent intent = new Intent("com.dalrerio.educationtv.ui.activity");
                        intent.putExtra("value", "" + newProgress);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                });
                settings.setBlockNetworkImage(false);
                // The body is wrapped by getHtmlData and loaded with a null base URL, so relative
                // links and images in the content have no base to resolve against.
                holder.webview.loadDataWithBaseURL(null, getHtmlData(info.getContentStr()),
                        "text/html", "UTF-8", null);
            }
        } else {
                    // Sends "100", the same value as a fully loaded page, so a listener waiting on
                    // progress sees the load as complete even without data.
                    final Intent intent = new Intent("com.dalrerio.educationtv.ui.activity");
                    intent.putExtra("value", "100");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Binds one comment from the list in data; nothing is set when data is null, which leaves the
     * recycled row's earlier content in place.
     */
    public void setUserCommentInfo(final TVNewsDetailViewHolder holder, final int position) {
        if (data != null) {
            final UserCommentEntity info = ((List<UserCommentEntity>) data).get(position);
            holder.tvUserName.setText(info.getShortName());
            // The comment text goes through EmojiDisplay, which places the result into the content
            // view.
            EmojiDisplay.displayEmoji(context, new SpannableString(info.getContent()),
                    holder.tvCommentContent);

            // The avatar is loaded only when the comment has a user attached; otherwise the row
            // shows the default head, not one from an earlier bind.
            if (info.getWebUsers() != null) {
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()),
                        info.getWebUsers().getHeadImg(), R.mipmap.ic_default_head, holder.ivUserAvatar);
            } else {
                Glide.with(holder.itemView.getContext()).clear(holder.ivUserAvatar);
                holder.ivUserAvatar.setImageResource(R.mipmap.ic_default_head);
            }
            // The like count shown comes from the entity and is not changed locally; the listener
            // gets the position to update that row after a like.
            holder.tvCommentDate.setText(info.getCreateDateStr());
            holder.tvLikeCount.setText(String.valueOf(info.getLikeCnt()));
            holder.ivLike.setSelected(info.isLike());
            // Already-liked comments get no click handler, and their row keeps none from an earlier
            // bind to another comment. The position is passed so the listener can refresh that row.
            if (!info.isLike()) {
                RxUtil.handleViewClick(holder.ivLike, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickLikeListener != null) {
                            onClickLikeListener.onClickLike(info, position);
                        }
                    }
                });
            } else {
                holder.ivLike.setOnClickListener(null);
            }
        }
    }

    /**
     * Applies to every holder, but only the brief layout is looked up for layout_web_view. vlayout
     * also reports detaches at position 0, the brief row, whose web view must survive list updates;
     * hence the position check.
     */
    @Override
    public void onViewDetachedFromWindow(TVNewsDetailViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // getPosition returns -1 when the holder has no position, so holders at position 0 or
        // without a position keep their web view.
        if (holder.layoutWebView != null && holder.getPosition() > 0) {
            // The first child of the container is taken as the web view, all children are removed,
            // and only then is it destroyed, so the container is empty afterwards.
            WebView webView = (WebView) holder.layoutWebView.getChildAt(0);
            holder.layoutWebView.removeAllViews();
            if (webView != null) {
                webView.destroy();
            }
        }
    }

    /**
     * Wraps a body fragment in a full page: a device-width, non-zoomable viewport, images capped
     * at the screen width, paragraphs at 18px with 1.5 line height, and justified text that may
     * break inside words. For example "<p>Hi</p>" becomes head + "<p>Hi</p>" + "</body></html>".
     */
    private static String getHtmlData(String bodyHTML) {
        String head = "<html>" +
                "<head>" +

                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>@font-face {font-family: \"MyFont\";}p { font-family:\"MyFont\"; font-size:18px; line-height:1.5;}</style>"

                + "</head>"
                + "<body style=\"text-align: justify;word-break: break-all;\">";
        String foot = "</body>"
                + "</html>";
        return head + bodyHTML + foot;
    }

    /**
     * One holder type serves all four layouts; findViewById returns null for ids absent from the
     * inflated layout, so only the fields belonging to that row's layout are non-null.
     */
    public static final class TVNewsDetailViewHolder extends RecyclerView.ViewHolder {
        TextView tvNewsTitle, tvNewsSource, tvNewsPublishDate;
        ImageView ivShareFriend, ivShareCircle, ivShareQq, iv_share_qq_kongjian;
        View viewPaddingBottom, viewLine;
        ImageView ivUserAvatar, ivNewsCover, ivLike;
        TextView tvUserName, tvCommentContent, tvCommentDate, tvNewsRecommendSource,
                tvNewsRecommendTitle, tvGroupTitle, tvLikeCount;
        LinearLayout layoutWebView;
        WebView webview;
        View viewPaddingTop;

        JZVideoPlayerStandard videoPlayer;

        public TVNewsDetailViewHolder(View itemView) {
            super(itemView);
            tvNewsTitle = (TextView) itemView.findViewById(R.id.tv_news_title);
            tvNewsSource = (TextView) itemView.findViewById(R.id.tv_news_source);
            tvNewsPublishDate = (TextView) itemView.findViewById(R.id.tv_news_publish_date);
            ivShareFriend = (ImageView) itemView.findViewById(R.id.iv_share_wechat_friend);
            ivShareCircle = (ImageView) itemView.findViewById(R.id.iv_share_wechat_friend_circle);
            ivShareQq = (ImageView) itemView.findViewById(R.id.iv_share_qq_circle);
            iv_share_qq_kongjian = (ImageView) itemView.findViewById(R.id.iv_share_qq_kongjian);
            videoPlayer = (JZVideoPlayerStandard)itemView.findViewById(R.id.video_view);
            viewPaddingTop = itemView.findViewById(R.id.view_padding_top);
            viewPaddingBottom = itemView.findViewById(R.id.view_padding_bottom);
            viewLine = itemView.findViewById(R.id.view_line);
            ivNewsCover = (ImageView) itemView.findViewById(R.id.iv_recommend_news_cover);
            tvNewsRecommendSource = (TextView) itemView.findViewById(R.id.tv_recommend_news_source);
            tvNewsRecommendTitle = (TextView) itemView.findViewById(R.id.tv_recommend_news_title);
            layoutWebView = (LinearLayout) itemView.findViewById(R.id.layout_web_view);
            webview = (WebView) itemView.findViewById(R.id.webview);
            tvGroupTitle = (TextView) itemView.findViewById(R.id.tv_my_group_title);

            ivUserAvatar = (ImageView) itemView.findViewById(R.id.iv_user_avatar);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvCommentContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
            tvCommentDate = (TextView) itemView.findViewById(R.id.tv_comment_date);
            tvLikeCount = (TextView) itemView.findViewById(R.id.tv_comment_like_count);
            ivLike = (ImageView) itemView.findViewById(R.id.iv_comment_like);
        }
    }

    /**
     * Receives the recommend entity of the clicked row.
     */
    public interface OnClickRecommendNewsItemListener {
        void onClickItem(HomeContentEntity item);
    }

    /**
     * Called only for comments not yet liked, with the comment and its adapter position.
     */
    public interface OnClickLikeListener {
        void onClickLike(UserCommentEntity info, int position);
    }

    /**
     * shareType is one of the values fixed by the brief row's four share buttons.
     */
    public interface OnClickShareListener {
        void onClickShare(HomeContentEntity info, int shareType);
    }
}
