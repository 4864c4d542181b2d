/*
 * Shows the logged-in reporter's profile card (name, signature, upload and pass counts, avatar and
 * background) and a menu of editing functions, most of them gated on the cached isediting flag.
 * Profile data is read from AppUserCacheInfo. setReptortUserInfo redraws the card at start and on
 * the RxBus login and profile-change events. A publish event adds one to the cached upload count.
 * Each resume or un-hide calls autoRefresh, which, only when logged in, starts the spinner and
 * asks the presenter for fresh reporter info. setRefreshFinish stops the spinner a second later.
 */
package com.dalrerio.educationtv.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.base.BaseFragment;
import com.dalrerio.educationtv.model.bean.ReportUserEntity;
import com.dalrerio.educationtv.model.bean.ReportUserLoginEntity;
import com.dalrerio.educationtv.presenter.MainEverybodyClapPersenter;
import com.dalrerio.educationtv.ui.activity.ManuscriptEditActivity;
import com.dalrerio.educationtv.ui.activity.MaterialLibraryActivity;
import com.dalrerio.educationtv.ui.activity.UserProfileActivity;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

/**
 * 人人拍fragment
 */
public class MainEverybodyClapFragment extends BaseFragment<MainEverybodyClapPersenter>
    implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener{

    /**
     * The companion binding class injects these views and sets every one to null on unbind, which
     * the delayed runnables check for.
     */
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_brief)
    TextView tvUserBiref;
    @BindView(R.id.iv_user_bg)
    ImageView ivUserBg;
    @BindView(R.id.tv_upload_count)
    TextView tvUploadCount;
    @BindView(R.id.tv_pass_count)
    TextView tvPassCount;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture calls onRefresh, which requests reporter info without the login check
        // that autoRefresh performs.
        refreshLayout.setOnRefreshListener(this);

        // Draws the cached data at once, so the card is filled before any refresh runs.
        setReptortUserInfo();
    }

    @Override
    public MainEverybodyClapPersenter newPersenter() {
        // Supplies the presenter that onRefresh and autoRefresh call through persenter.
        return new MainEverybodyClapPersenter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0, 2, 3 and 4 need isediting == 1; positions 1 and 5 only show a
        // not-yet-available toast. The three library entries open the material screen with 0, 1
        // and -1.
        if(position == 0){
            // Reads the permission from the cache on every tap, so an updated flag takes effect
            // without rebuilding the menu.
            if(AppUserCacheInfo.getEverybodyClapUserInfo(getActivity()).getIsediting() == 1){
                startActivity(new Intent(getActivity(), ManuscriptEditActivity.class));
            }else{
                ToastUtil.toastMessage(getActivity(), "抱歉，您还没有编稿的权限");
            }
        }else if(position == 1){
            ToastUtil.toastMessage(getActivity(),"暂未开通，敬请期待");
        }else if(position == 2){
            if(AppUserCacheInfo.getEverybodyClapUserInfo(getActivity()).getIsediting() == 1){
                MaterialLibraryActivity.startMaterialActivity(getActivity(), 0, "素材库");
            }else{
                ToastUtil.toastMessage(getActivity(), "抱歉，您还没有编稿的权限");
            }
        }else if(position == 3){
            if(AppUserCacheInfo.getEverybodyClapUserInfo(getActivity()).getIsediting() == 1){
                MaterialLibraryActivity.startMaterialActivity(getActivity(), 1, "已发素材");
            }else{
                ToastUtil.toastMessage(getActivity(), "抱歉，您还没有编稿的权限");
            }
        }else if(position == 4){
            if(AppUserCacheInfo.getEverybodyClapUserInfo(getActivity()).getIsediting() == 1){
                MaterialLibraryActivity.startMaterialActivity(getActivity(), -1, "垃圾箱");
            }else{
                ToastUtil.toastMessage(getActivity(), "抱歉，您还没有编稿的权限");
            }
        }else if(position == 5){
            ToastUtil.toastMessage(getActivity(),"暂未开通，敬请期待");
        }
    }

    /**
     * 设置报料人信息
     */
    public void setReptortUserInfo(){
        // Null means no cached login, and the card is then left unchanged.
        ReportUserLoginEntity userInfo = AppUserCacheInfo.getEverybodyClapLoginInfo(getActivity());
        if(userInfo != null){
            KLog.i("刷新菜单。。。");
            ReportUserEntity reportUserEntity = userInfo.getReport();
            tvUserName.setText(reportUserEntity.getUsername());
            tvUserBiref.setText(reportUserEntity.getAutograph());
            tvUploadCount.setText(String.valueOf(userInfo.getUploadSize()));
            // String.valueOf stops setText from treating the int counts as string resource ids.
            tvPassCount.setText(String.valueOf(userInfo.getPassSize()));

            //设置报料人头像
            GlideImageLoader.loadImage(Glide.with(this), reportUserEntity.getHeadImg(),
                    R.mipmap.ic_default_head, ivUserAvatar);

            //设置背景
            GlideImageLoader.loadImage(Glide.with(this), reportUserEntity.getHeadImg(), R.mipmap.ic_default_head,
                    R.mipmap.ic_default_head, false, ivUserBg);
        }
    }

    @OnClick(R.id.layout_user_info)
    public void onClickUserInfo(View view){
        UserProfileActivity.startUserProfileActivity(getActivity(), 1);
    }

    @OnClick({R.id.layout_function_01, R.id.layout_function_02, R.id.layout_function_03, R.id.layout_function_04})
    public void onClickFunctionMenu(View view){
        int id = view.getId();
        // The four function tiles match onItemClick positions 0, 2, 3 and 4, with the same
        // permission check and the same targets.
        if(id == R.id.layout_function_01){
            if(AppUserCacheInfo.getEverybodyClapUserInfo(getActivity()).getIsediting() == 1){
                startActivity(new Intent(getActivity(), ManuscriptEditActivity.class));
            }else{
                ToastUtil.toastMessage(getActivity(), "抱歉，您还没有编稿的权限");
            }
        }else if(id == R.id.layout_function_02){
            if(AppUserCacheInfo.getEverybodyClapUserInfo(getActivity()).getIsediting() == 1){
                MaterialLibraryActivity.startMaterialActivity(getActivity(), 0, "素材库");
            }else{
                ToastUtil.toastMessage(getActivity(), "抱歉，您还没有编稿的权限");
            }
        }else if(id == R.id.layout_function_03){
            if(AppUserCacheInfo.getEverybodyClapUserInfo(getActivity()).getIsediting() == 1){
                MaterialLibraryActivity.startMaterialActivity(getActivity(), 1, "已发素材");
            }else{
                ToastUtil.toastMessage(getActivity(), "抱歉，您还没有编稿的权限");
            }
        }else if(id == R.id.layout_function_04){
            if(AppUserCacheInfo.getEverybodyClapUserInfo(getActivity()).getIsediting() == 1){
                MaterialLibraryActivity.startMaterialActivity(getActivity(), -1, "垃圾箱");
            }else{
                ToastUtil.toastMessage(getActivity(), "抱歉，您还没有编稿的权限");
            }
        }
    }

    /**
     * 人人拍登录成功广播接收
     */
    @Subscribe(tags = {
            @Tag("event_everybody_clap_user_login")
    })
    public void onReceiveEverybodyClapLoginSuccess(String bus){
        // The event payload is ignored; the card is redrawn from the cache.
        setReptortUserInfo();
    }

    /**
     * 人人拍修改用户信息成功广播接收
     */
    @Subscribe(tags = {
            @Tag("event_modify_report_user_info")
    })
    public void onReceiveEverybodyClapModifyUserInfo(String bus){
        setReptortUserInfo();
    }

    /**
     * 人人拍发布素材成功广播接收
     */
    @Subscribe(tags = {
            @Tag("event_publish_material")
    })
    public void onReceivePublishMaterial(String bus){
        // Counts the upload locally instead of fetching again: a cached uploadSize of 4 becomes 5,
        // is shown, and is written back so later reads of the cache also see 5.
        ReportUserLoginEntity userInfo = AppUserCacheInfo.getEverybodyClapLoginInfo(getActivity());
        if(userInfo != null){
            userInfo.setUploadSize(userInfo.getUploadSize() + 1);
            tvUploadCount.setText(String.valueOf(userInfo.getUploadSize()));
            AppUserCacheInfo.setEverybodyClapLoginInfo(getActivity(), userInfo);
        }
    }

    /**
     * 自动刷新信息
     */
    public void autoRefresh(){
        //登陆后才触发刷新
        if(AppUserCacheInfo.isEverybodyClapLogin(getActivity())){
            // This only runs when logged in. The 300 ms delay posts the spinner and request onto
            // the layout's queue instead of starting them immediately; a view destroyed meanwhile
            // has been unbound, and the next resume refreshes again.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(refreshLayout != null){
                        // Shows the spinner here because this path does not start from a pull
                        // gesture.
                        refreshLayout.setRefreshing(true);
                        //获取报料人信息
                        persenter.getReportUserInfo();
                    }
                }
            }, 300);
        }
    }

    /**
     * Keeps the spinner visible for one second after the call, then stops it; the null check
     * covers a layout unbound during that second.
     */
    public void setRefreshFinish(){
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(refreshLayout != null){
                    refreshLayout.setRefreshing(false);
                }
            }
        },1000);
    }

    @Override
    public void onRefresh() {
        //获取报料人信息
        persenter.getReportUserInfo();
    }

    @Override
    public boolean isBindRxBus() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        // The layout must contain every id the binding class requires, or the lookups there throw.
        return R.layout.fragment_main_everybody_clap_new;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the editing, library or profile screens.
        autoRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again through hide/show gets no onResume, so un-hiding triggers the
        // same refresh.
        if(!hidden){
            autoRefresh();
        }
    }

}
