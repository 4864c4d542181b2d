/*
 * Builds one section of a vlayout home-style "my" page, where each instance renders a single row
 * kind fixed at construction: the user profile header, a group title, or watch-record news rows.
 * The caller supplies the LayoutHelper, the row count and an untyped payload, and setData replaces
 * the payload and refreshes. onCreateViewHolder picks the layout by type, and onBindViewHolder
 * casts the payload to the class that type expects before binding. Every row kind wires click
 * listeners that start other activities through the stored context.
 */
package com.dalrerio.educationtv.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.model.bean.UserEntity;
import com.dalrerio.educationtv.ui.activity.AppSettingActivity;
import com.dalrerio.educationtv.ui.activity.LoginActivity;
import com.dalrerio.educationtv.ui.activity.TVNewsDetailActivity;
import com.dalrerio.educationtv.ui.activity.UserProfileActivity;
import com.dalrerio.educationtv.ui.activity.UserWatchRecordActivity;
import com.dalrerio.educationtv.util.RxUtil;
import com.dalrerio.educationtv.util.StatusBarUtil;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

public class MyAdapter extends DelegateAdapter.Adapter<MyAdapter.MyViewHolder> {

    /**
     * 万能适配器的布局类型
     */
    public static final int VIEW_TYPE_USER_PROFILE = 0x01;

    /**
     * Group title row; tapping it opens UserWatchRecordActivity (see onBindViewHolder).
     */
    public static final int VIEW_TYPE_MY_TITLE = 0x02;

    /**
     * Watch-record rows; the payload must be a List<HomeContentEntity>.
     */
    public static final int VIEW_TYPE_MY_NEWS = 0x03;

    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * The one row kind this instance renders; getItemViewType reports it for every position, so
     * one adapter never mixes kinds.
     */
    private int viewType;
    /**
     * The expected class depends on viewType: a UserEntity (null when nobody is logged in) for the
     * profile header, and a List<HomeContentEntity> for news rows. The title row does not read it.
     */
    private Object data;
    /**
     * Row count kept apart from data; for news rows it must not exceed the list size, because
     * onBindViewHolder calls get(position).
     */
    private int viewCount;

    public MyAdapter(Context context, LayoutHelper layoutHelper, int viewType, int viewCount) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.viewType = viewType;
        this.viewCount = viewCount;
    }

    /**
     * Replaces the payload but keeps the current row count.
     */
    public void setData(Object data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Use when the count changes with the payload, for example a list of 3 watch records passed
     * with viewCount 3.
     */
    public void setData(Object data, int viewCount) {
        this.data = data;
        this.viewCount = viewCount;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any type other than profile or title falls through to the news layout.
        if (viewType == VIEW_TYPE_USER_PROFILE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_profile_item, parent, false);
        } else if (viewType == VIEW_TYPE_MY_TITLE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_group_title, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_news_item, parent, false);
        }
        MyViewHolder holder = new MyViewHolder(view);

        // Sets the status_bar view to the system status bar height from KitKat on. This is limited
        // to profile rows because the code binds statusBar only for that type.
        if (viewType == VIEW_TYPE_USER_PROFILE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            holder.statusBar.setLayoutParams(layoutParams);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (viewType == VIEW_TYPE_USER_PROFILE) {
            UserEntity userInfo = (UserEntity) data;
            // setUserProfile handles a null user.
            setUserProfile(holder, userInfo);
        } else if (viewType == VIEW_TYPE_MY_NEWS) {
            // A null list leaves the holder unbound.
            if (data != null) {
                HomeContentEntity newsInfo = ((List<HomeContentEntity>) data).get(position);
                setUserWatchRecord(holder, newsInfo);
            }
        } else if (viewType == VIEW_TYPE_MY_TITLE) {
            RxUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, UserWatchRecordActivity.class);
                    context.startActivity(intent);
                }
            });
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
     * Shows the title, or "" when it is null or empty, and loads the cover with the app logo
     * resource passed to the loader. A tap opens the detail screen with the id and column id
     * turned into strings plus the content type.
     */
    public void setUserWatchRecord(MyViewHolder holder, HomeContentEntity info) {
        String newsTitle = TextUtils.isEmpty(info.getTitle()) ? "" : info.getTitle();
        holder.tvNewsTitle.setText(newsTitle);
        GlideImageLoader.loadImage(Glide.with(context), info.getPicturePath(), R.mipmap.ic_app_logo, holder.ivNewsCover);
        RxUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TVNewsDetailActivity.startTVNewsDetailActivity(context, String.valueOf(info.getId()),
                        String.valueOf(info.getColumnId()), info.getContentType());
            }
        });
    }

    private void setUserProfile(MyViewHolder holder, UserEntity entity) {
        // The settings and message listeners are attached on every bind, whether or not a user is
        // present.
        holder.ivMySetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AppSettingActivity.class);
                context.startActivity(intent);
            }
        });
        holder.ivMyMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users only get a toast; others are sent to login.
                if (AppUserCacheInfo.isLogin(context)) {
                    ToastUtil.toastMessage(context, "暂未开通，敬请期待");
                } else {
                    LoginActivity.startLogin(context);
                }
            }
        });
        // With no user the row shows the default head and a login prompt, and tapping the head
        // opens LoginActivity. Otherwise it shows the name and head image, and the tap opens
        // UserProfileActivity.
        if (entity == null) {
            holder.ivUserHeader.setImageResource(R.mipmap.ic_default_head);
            holder.tvUserName.setText("登录或注册");
            RxUtil.handleViewClick(holder.ivUserHeader, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.tvUserName.setText(entity.getUserName());
            GlideImageLoader.loadImage(Glide.with(context), entity.getHeadImg(), R.mipmap.ic_default_head,
                    holder.ivUserHeader);
            RxUtil.handleViewClick(holder.ivUserHeader, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, UserProfileActivity.class);
                    context.startActivity(intent);

                }
            });
        }
    }

    /**
     * One holder class serves all three layouts. findViewById returns null for ids missing from
     * the inflated layout, so only the fields of the inflated row kind can be used.
     */
    public static final class MyViewHolder extends RecyclerView.ViewHolder {
        View statusBar;
        ImageView ivMyMessage;
        ImageView ivMySetting;
        ImageView ivUserHeader;
        TextView tvUserName;

        ImageView ivNewsCover;
        TextView tvNewsTitle;

        public MyViewHolder(View view) {
            super(view);
            statusBar = view.findViewById(R.id.status_bar);

            ivMyMessage = view.findViewById(R.id.iv_my_message);
            ivMySetting = view.findViewById(R.id.iv_my_setting);
            ivUserHeader = view.findViewById(R.id.iv_user_header);
            tvUserName = view.findViewById(R.id.tv_user_name);

            ivNewsCover = view.findViewById(R.id.iv_news_cover);
            tvNewsTitle = view.findViewById(R.id.tv_news_title);
        }
    }
}
