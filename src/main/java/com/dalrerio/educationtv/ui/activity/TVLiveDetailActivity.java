/*
 * Plays and describes one live broadcast and lets the user share it. The id passed by
 * startLiveDetailActivity is read in initViewData and sent to the presenter. setTVLiveDetailInfo
 * fills the title, date, player, profile and presenter views and stores the entity, and the four
 * share buttons act only once that entity is set. Two tabs hold info and comments, and the message
 * input shows only on the comments tab. The player follows the activity lifecycle: it pauses and
 * resumes with the activity, is released on destroy and gets first claim on the back key.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.model.bean.TVLiveEntity;
import com.dalrerio.educationtv.presenter.TVLiveDetailPresenter;
import com.dalrerio.educationtv.ui.adapter.ViewPagerAdapter;
import com.dalrerio.educationtv.ui.fragment.TVLiveCommentFragment;
import com.dalrerio.educationtv.ui.fragment.TVLiveInfoFragment;
import com.dalrerio.educationtv.ui.widget.softkeyboard.MessageInputView;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * description：直播详情页面
 */
public class TVLiveDetailActivity extends BaseActivity<TVLiveDetailPresenter> {
    @BindView(R.id.layout_tab)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.input_message)
    MessageInputView messageInput;

    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoPlayer;

    @BindView(R.id.tv_tv_live_title)
    TextView tvLiveTitle;

    @BindView(R.id.tv_tv_live_date)
    TextView tvLiveDate;

    @BindView(R.id.tv_live_content)
    TextView tvLiveContent;

    @BindView(R.id.iv_liver_header)
    ImageView ivLiverHeader;

    @BindView(R.id.tv_liver_name)
    TextView tvLiverName;

    /**
     * 启动当前页面
     */
    public static void startLiveDetailActivity(Context context, String id) {
        // The id is stored under the key "id", the same key initViewData reads back.
        Intent intent = new Intent(context, TVLiveDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private String id;

    /**
     * Stays null until a non-null entity reaches setTVLiveDetailInfo. Every share handler checks
     * it and does nothing while it is null.
     */
    private TVLiveEntity liveEntity;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // mTencent is assigned here, and only here, for the two QQ share handlers to use.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", TVLiveDetailActivity.this.getApplicationContext());
        id = intent.getStringExtra("id");
        KLog.i("id:" + id);
        // The detail request goes out before the pager is built. It relies only on views already
        // bound, not on the tabs.
        persenter.getLiveDetailInfo(id);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment("直播详情", new TVLiveInfoFragment());
        viewPagerAdapter.addFragment("大家说", new TVLiveCommentFragment());
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The input starts hidden because the pager opens on page 0, the info tab.
        messageInput.setLayoutInputVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the info tab, added first. Any other page, here only the comments tab,
                // shows the input.
                messageInput.setLayoutInputVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    public TVLiveDetailPresenter newPersenter() {
        return new TVLiveDetailPresenter();
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_tv_live_detail;
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, such as leaving its full-screen mode, the
        // activity stays open. Otherwise normal back handling runs.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayerStandard.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayerStandard.goOnPlayOnResume();
    }


    @Override
    protected void onDestroy() {
        // All players are released before the base class tears the activity down.
        JZVideoPlayerStandard.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * 点击返回
     */
    @OnClick(R.id.iv_back)
    public void onClickBack(View view) {
        finish();
    }

    /**
     * 设置详情数据
     */
    public void setTVLiveDetailInfo(TVLiveEntity entity) {
        // A null entity is ignored, leaving any earlier entity and view text unchanged.
        if (entity != null) {
            liveEntity = entity;
            tvLiveTitle.setText(entity.getTitle());
            tvLiveDate.setText(entity.getStartDate());
            // Loads the stream address in normal window mode with an empty title. The thumbnail
            // uses colorLine for both its placeholder and its error image.
            videoPlayer.setUp(entity.getVideoAddr(), JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
            GlideImageLoader.loadImage(Glide.with(this), entity.getPicUrl(), R.color.colorLine, R.color.colorLine, false, videoPlayer.thumbImageView);
            // Five leading spaces indent the first line of the profile text.
            tvLiveContent.setText("     " + entity.getProfile());
            GlideImageLoader.loadImage(Glide.with(this), entity.getReporterImg(), R.mipmap.ic_app_logo, ivLiverHeader);
            // Falls back to a fixed sample channel name when the reporter is null or empty.
            tvLiverName.setText(TextUtils.isEmpty(entity.getReporter()) ? "示例频道" : entity.getReporter());
        }
    }

    /**
     * Assigned in initViewData and passed to both QQ share calls.
     */
    Tencent mTencent;


    /**
     * 分享微信
     */
    @OnClick(R.id.tv_share_wechat)
    public void onShareWeChatFriend(View view){
        if(liveEntity != null){
            // Passing 0 here, and 1 from the moments button, is the only difference between the
            // two WeChat shares.
            persenter.startWeChatShare(liveEntity,0);
        }
    }


    /**
     * 分享微信朋友圈
     */
    @OnClick(R.id.tv_share_wechat_friend_circle)
    public void onShareWeChatFriendCircle(View view){
        if(liveEntity != null){
            persenter.startWeChatShare(liveEntity,1);
        }
    }

    /**
     * 分享qq
     */
    @OnClick(R.id.tv_share_qq)
    public void onShareqqFriend(View view){
        if(liveEntity != null){
            // A new listener is created for each share, so each result produces its own toast.
            persenter.qqShare(mTencent,new ShareUiListener(),liveEntity);
        }
    }

    /**
     * 分享qq空间
     */
    @OnClick(R.id.tv_share_qq_qong)
    public void onShareqqQong(View view){
        if(liveEntity != null){
            // Same flow as the QQ friend share, but calls qqKongShare with the same client and a
            // fresh listener.
            persenter.qqKongShare(mTencent,new ShareUiListener(),liveEntity);
        }
    }


    /**
     * Reports the QQ share outcome as a short toast: success, cancel, or the literal text
     * "onError" for a failure. The UiError details are not shown.
     */
    public class ShareUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Toast.makeText(TVLiveDetailActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(TVLiveDetailActivity.this,"onError",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(TVLiveDetailActivity.this,"分享取消",Toast.LENGTH_SHORT).show();
        }
    }


}
