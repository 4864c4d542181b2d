/*
 * Shows one news item with a video or image header under a collapsing app bar, followed by a
 * sectioned list of detail, recommendations and comments. It also offers a comment box and QQ or
 * WeChat sharing. initViewData registers a local broadcast receiver, shows the loading dialog,
 * sets up the header by content_type, and builds five child adapters. Only then does it pass the
 * intent to the presenter, which calls back into the set… and notify… methods here. Those
 * callbacks find the adapters by position in adapterList, so they depend on the order used in
 * initAdapterList. The loading dialog is hidden when myReciver gets value "100", and onDestroy
 * unregisters that receiver and releases the video.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.model.bean.UserCommentEntity;
import com.dalrerio.educationtv.presenter.TVNewsDetailPresenter;
import com.dalrerio.educationtv.ui.adapter.TVNewsDetailAdapter;
import com.dalrerio.educationtv.ui.widget.AppBarLayoutOffsetChangedListener;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;
import com.dalrerio.educationtv.ui.widget.softkeyboard.MessageInputView;
import com.dalrerio.educationtv.util.DensityUtil;
import com.dalrerio.educationtv.util.StatusBarUtil;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.maning.mndialoglibrary.MProgressDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

public class TVNewsDetailActivity extends BaseActivity<TVNewsDetailPresenter> implements TVNewsDetailAdapter.OnClickLikeListener, TVNewsDetailAdapter.OnClickShareListener {

    @BindView(R.id.layout_appbar)
    AppBarLayout layoutAppBar;
    @BindView(R.id.title_bar)
    Toolbar toolbar;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.layout_header_content)
    FrameLayout layoutHeaderContent;
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoPlayer;
    @BindView(R.id.iv_news_img)
    ImageView ivNewsCover;
    @BindView(R.id.recyclerview)
    SwipeRefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.input_message)
    MessageInputView inputView;

    /**
     * The root DelegateAdapter that hosts the five sections in order.
     */
    private DelegateAdapter adapter;
    /**
     * The sections by index: 0 detail, 1 recommendation title, 2 recommendation items, 3 comment
     * title, 4 comments. It stays null until initAdapterList runs.
     */
    private List<DelegateAdapter.Adapter> adapterList = null;

    /**
     * Comments gathered across pages, created on the first non-empty result. The first page
     * replaces its contents and later pages append to it.
     */
    private List<UserCommentEntity> commentList = null;
    private Tencent mTencent;

    /**
     * Created on first use and reused, so repeated show calls reuse one dialog.
     */
    private MProgressDialog loadDialog = null;
    private myReciver myReciver;

    /**
     * content_type is read back in initViewData; the whole intent is later passed to the
     * presenter's handleIntent.
     */
    public static void startTVNewsDetailActivity(Context context, String id, String columnId, int contentType) {
        Intent intent = new Intent(context, TVNewsDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("column_id", columnId);
        intent.putExtra("content_type", contentType);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_tv_news_detail;
    }

    @Override
    public boolean isBindRxBus() {
        // Returns true; this class declares RxBus @Subscribe handlers below.
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // 注册广播
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered through LocalBroadcastManager, so only broadcasts sent in-process reach
        // myReciver. It is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.dalrerio.educationtv.ui.activity");
        myReciver = new myReciver();
        broadcastManager.registerReceiver(myReciver, intentFilter);
        // This dialog is dismissed only by myReciver on value "100" or by dismissLoadDialog.
        showLoadDialog();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sizes the statusBar view to the system status bar height on KitKat and later.
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBar.setLayoutParams(layoutParams);
        }
        // 1 = video, 2 = image
        int contentType = intent.getIntExtra("content_type", 1);
        if (contentType == 2) {
            // For type 2 the app bar starts collapsed and the whole header container is removed
            // from layout.
            layoutAppBar.setExpanded(false);
            layoutHeaderContent.setVisibility(View.GONE);
        }
        inputView.setOnSendTextListener(new MessageInputView.OnSendTextListener() {
            @Override
            public void onSendText(String text) {
                // When not logged in, the text is not submitted and the login screen opens
                // instead.
                boolean isLogin = AppUserCacheInfo.isLogin(TVNewsDetailActivity.this);
                if (isLogin) {
                    showLoadDialog();
                    persenter.submitComment(text);
                } else {
                    // 启动登录
                    LoginActivity.startLogin(TVNewsDetailActivity.this);
                }
            }
        });
        // The header height in pixels. It is used only for logging the ratio below; for example,
        // an offset of -300 with a height of 600 logs 0.5.
        float appBarHeight = DensityUtil.dip2px(this, 200);
        KLog.i("appBarHeight:" + appBarHeight);
        layoutAppBar.addOnOffsetChangedListener(new AppBarLayoutOffsetChangedListener() {
            @Override
            public void onAppBarLayoutVisiblity(boolean visiblity, int verticalOffset) {
                KLog.i("verticalOffset:" + verticalOffset);
                KLog.i("alpah:" + (verticalOffset + appBarHeight) / appBarHeight);
                // The toolbar is shown or removed according to the flag the offset listener passes
                // in.
                if (visiblity)
                    toolbar.setVisibility(View.VISIBLE);
                else
                    toolbar.setVisibility(View.GONE);

            }
        });
        initSwipeRefreshRecyclerView();
        // Only 1 shows the player. Any other value, including 2, shows the cover image instead.
        if (contentType == 1) {
            ivNewsCover.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
        } else {
            ivNewsCover.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
        }
        // Must come after the list is built, since the presenter's callbacks write into
        // adapterList.
        persenter.handleIntent(intent);
        // The Tencent instance created here is what onClickShare hands to the presenter for QQ
        // sharing.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    public void showLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new MProgressDialog(this);
        }
        // showNoText is called on every request, including on the already existing dialog.
        loadDialog.showNoText();

    }

    public void dismissLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }

    }

    @Override
    public TVNewsDetailPresenter newPersenter() {
        KLog.i("创建新的Persenter。。。");
        return new TVNewsDetailPresenter();
    }

    @Override
    public void onBackPressed() {
        // JZVideoPlayer.backPress returns true when the player consumed the press, for example by
        // leaving full screen. In that case the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses and resumes together with the activity.
        JZVideoPlayerStandard.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayerStandard.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        // Video is released and the receiver removed before super.onDestroy, while the activity is
        // still intact.
        JZVideoPlayerStandard.releaseAllVideos();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReciver);
        super.onDestroy();
    }

    private void initSwipeRefreshRecyclerView() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 5 spare views of item type TYPE_NEWS_RECOMMEND_ITEM.
        viewPool.setMaxRecycledViews(TVNewsDetailAdapter.TYPE_NEWS_RECOMMEND_ITEM, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new SwipeRefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Requests the next comment page using the counter that setUserCommentList
                // maintains with resetPages and addPages.
                persenter.requestCommentList(TVNewsDetailPresenter.REQUEST_LOADMORE_COMMENT, refreshRecyclerView.getPages());
            }
        });
        // Disables pull-to-refresh, leaving only load-more on this list.
        refreshRecyclerView.setNoRefresh();
        adapter = new DelegateAdapter(virtualLayoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        initAdapterList();
    }

    private void initAdapterList() {
        adapterList = new ArrayList<>();
        // The detail section always holds exactly one item. The four sections after it start at
        // zero and are filled by the setters below.
        int detailItemCount = 1;
        // 1.详情标题,详情内容
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        TVNewsDetailAdapter adapter = new TVNewsDetailAdapter(this, layoutHelper, TVNewsDetailAdapter.TYPE_NEWS_BRIEF, detailItemCount);
        // Only the detail section reports share clicks to this activity.
        adapter.setOnClickShareListener(this);
        adapterList.add(adapter);
        // 2.相关推荐
        LinearLayoutHelper layoutHelper2 = new LinearLayoutHelper();
        TVNewsDetailAdapter adapter2 = new TVNewsDetailAdapter(this, layoutHelper2, TVNewsDetailAdapter.TYPE_NEWS_GROUP_TITLE, 0);
        adapterList.add(adapter2);
        // 3.相关推荐item
        LinearLayoutHelper layoutHelper3 = new LinearLayoutHelper();
        // A 12 dp side margin is applied to the recommendation and comment item sections only, not
        // to their titles.
        int margin = DensityUtil.dip2px(this, 12);
        layoutHelper3.setMargin(margin, 0, margin, 0);
        TVNewsDetailAdapter adapter3 = new TVNewsDetailAdapter(this, layoutHelper3, TVNewsDetailAdapter.TYPE_NEWS_RECOMMEND_ITEM, 0);
        adapterList.add(adapter3);
        // 4.评论通道
        LinearLayoutHelper layoutHelper4 = new LinearLayoutHelper();
        TVNewsDetailAdapter adapter4 = new TVNewsDetailAdapter(this, layoutHelper4, TVNewsDetailAdapter.TYPE_NEWS_GROUP_TITLE, 0);
        adapterList.add(adapter4);
        // 5.用户评论列表
        LinearLayoutHelper layoutHelper5 = new LinearLayoutHelper();
        layoutHelper5.setMargin(margin, 0, margin, 0);
        TVNewsDetailAdapter adapter5 = new TVNewsDetailAdapter(this, layoutHelper5, TVNewsDetailAdapter.TYPE_NEWS_COMMENT_ITEM, 0);
        adapterList.add(adapter5);
        // The order of adding fixes the section order on screen and the indices the setters use.
        this.adapter.addAdapters(adapterList);
    }

    public void setTVNewsDetailInfo(HomeContentEntity homeContent) {
        if (homeContent.getContentType() == 1) {
            // setUp runs only while the player has no data source, so repeated detail callbacks do
            // not reset a video already loaded.
            if (videoPlayer.dataSourceObjects == null) {
                videoPlayer.setUp(homeContent.getAttachment(), JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
                GlideImageLoader.loadImage(Glide.with(this), homeContent.getPicturePath(),
                        R.color.colorLine, R.color.colorLine, false, videoPlayer.thumbImageView);
            }
        } else if (homeContent.getContentType() == 2) {
            // Passes 0 instead of the colour resources used for the video thumbnail.
            GlideImageLoader.loadImage(Glide.with(this), homeContent.getPicturePath(), 0, ivNewsCover);
        }
        TVNewsDetailAdapter adapter = (TVNewsDetailAdapter) adapterList.get(0);
        // Fills section 0 with its single item.
        adapter.setData(homeContent, 1);
    }

    public void setTVNewsRecommendList(List<HomeContentEntity> list) {
        // A null or empty list leaves the title and item sections at zero items, so nothing about
        // recommendations appears.
        if (list != null && !list.isEmpty()) {
            TVNewsDetailAdapter adapterTitle = (TVNewsDetailAdapter) adapterList.get(1);
            adapterTitle.setData("相关推荐", 1);
            TVNewsDetailAdapter adapter = (TVNewsDetailAdapter) adapterList.get(2);
            adapter.setOnClickRecommendNewsItemListener(new TVNewsDetailAdapter.OnClickRecommendNewsItemListener() {
                @Override
                public void onClickItem(HomeContentEntity data) {
                    // 发布事件
                    RxBus.get().post("event_look_news_detail", String.valueOf(data.getId()));
                    startTVNewsDetailActivity(TVNewsDetailActivity.this,
                            String.valueOf(data.getId()), persenter.getColumnId(), data.getContentType());
                }
            });
            // The item count equals the list size, so every recommendation is shown.
            adapter.setData(list, list.size());
        }
    }

    public void setUserCommentList(List<UserCommentEntity> list, boolean isLoadMore) {
        if (list != null && !list.isEmpty()) {
            if (commentList == null) commentList = new ArrayList<>();
            // A first page sets the title, replaces any earlier comments, and attaches the like
            // listener.
            if (!isLoadMore) {
                TVNewsDetailAdapter adapterTitle = (TVNewsDetailAdapter) adapterList.get(3);
                adapterTitle.setData("评论列表", 1);
                TVNewsDetailAdapter adapter = (TVNewsDetailAdapter) adapterList.get(4);
                if (!commentList.isEmpty())
                    commentList.clear();
                commentList.addAll(list);
                adapter.setData(commentList, commentList.size());
                adapter.setOnClickLikeListener(this);
                // Pages hold 10 comments. A first page of 10 sets the counter to 2 so the next
                // load-more asks for page 2; fewer than 10 ends loading.
                if (list.size() < 10) setLoadComplete(false);
                else {
                    refreshRecyclerView.resetPages(2);
                    setLoadComplete(true);
                }
            } else {
                TVNewsDetailAdapter adapter = (TVNewsDetailAdapter) adapterList.get(4);
                // A later page is appended. A full page of 10 advances the page counter, and a
                // shorter one ends loading.
                commentList.addAll(list);
                adapter.setData(commentList, commentList.size());
                if (list.size() < 10) setLoadComplete(false);
                else {
                    refreshRecyclerView.addPages();
                    setLoadComplete(true);
                }
            }
        } else
            setLoadComplete(false);
    }

    public void setLoadComplete(boolean resetPage) {
        refreshRecyclerView.setLoadComplete(resetPage);
    }

    @Subscribe(tags = {@Tag("event_look_news_detail")})
    public void onReceiveLookNewsDetailEvent(String id) {
        KLog.i("id:" + id);
        // Finishes when the posted id matches the id held by the presenter. This keeps two screens
        // for the same item off the stack.
        if (persenter.getId().equals(id)) finish();
    }

    @Subscribe(tags = {@Tag("event_look_news_detail_dialog")})
    public void onReceiveDialogEvent(int value) {
        // Only logs the value.
        KLog.i("value" + value);
    }

    @OnClick({R.id.iv_arrow_left, R.id.iv_back})
    public void onClickBack(View view) {
        finish();
    }

    @Override
    public void onClickLike(UserCommentEntity data, int position) {
        // Comments already liked are ignored. The presenter records the position and entity before
        // submitting, so it can later refresh that row through notifyLikeCommentData.
        if (!data.isLike()) {
            persenter.setLikeCommentData(position, data);
            showLoadDialog();
            persenter.submitLike(String.valueOf(data.getId()));
        }
    }


    /***
     * description:刷新评论数据数
     */
    public void notifyLikeCommentData(int commentListIndex) {
        // The index counts rows within the comment section, not rows across the whole list.
        TVNewsDetailAdapter adapter = (TVNewsDetailAdapter) adapterList.get(4);
        adapter.notifyItemChanged(commentListIndex);
    }

    @Override
    public void onClickShare(HomeContentEntity homeContent, int shareType) {
        // shareType 6 goes to qqShare, 7 goes to qqKongShare, and any other value is passed
        // unchanged to the WeChat share.
        if (shareType == 6) {
            persenter.qqShare(mTencent, new ShareUiListener(), homeContent);
        } else if (shareType == 7) {
            persenter.qqKongShare(mTencent, new ShareUiListener(), homeContent);
        } else {
            persenter.startWeChatShare(homeContent, shareType);
        }
    }

    /**
     * qq分享回调监听接口
     */
    public class ShareUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            Toast.makeText(TVNewsDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(TVNewsDetailActivity.this, "onError", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(TVNewsDetailActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Receives the in-process broadcasts registered in initViewData.
     */
    class myReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String value = intent.getStringExtra("value");
            // Only the value "100" dismisses the loading dialog; any other value, or none, is
            // ignored.
            if ("100".equals(value)) {
                dismissLoadDialog();
            }
        }
    }

}
