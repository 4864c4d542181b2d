/*
 * Shows and edits a signed-in user's profile for one of two account kinds chosen by the
 * 'user_type' extra. Type 0 reads the cached user entity; any other value reads the cached
 * reporter entity and also reveals the password, brief and divider rows. Edits go from click
 * handlers to dialogs and then to the presenter, with the progress dialog shown first. The avatar
 * change runs through onActivityResult: a picker result starts the presenter's crop, and a result
 * carrying REQUEST_CROP_PHOTO starts the upload. Logout clears the matching cache, posts an RxBus
 * event and finishes the page.
 */
package com.dalrerio.educationtv.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.model.bean.MediaEntity;
import com.dalrerio.educationtv.model.bean.ReportUserEntity;
import com.dalrerio.educationtv.model.bean.UserEntity;
import com.dalrerio.educationtv.presenter.UserProfilePresenter;
import com.dalrerio.educationtv.ui.dialog.UserAutographSettingDialog;
import com.dalrerio.educationtv.ui.dialog.UserSexSettingDialog;
import com.dalrerio.educationtv.util.AppUtil;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.hwangjr.rxbus.RxBus;
import com.maning.mndialoglibrary.MProgressDialog;

import java.io.File;
import java.util.ArrayList;

public class UserProfileActivity extends BaseActivity<UserProfilePresenter> {

    /**
     * Built on the first brief click and then reused, together with the listener that sends the
     * new signature.
     */
    private UserAutographSettingDialog autographSettingDialog = null;

    @BindView(R.id.iv_user_header)
    ImageView ivUserHeader;
    @BindView(R.id.tv_user_sex)
    TextView tvUserSex;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    /**
     * Created once on first use; nothing in this class dismisses it after an edit request.
     */
    private MProgressDialog loadDialog=null;
    //1为记者
    private int userType=0;

    /**
     * setUserProfile makes these three rows visible for a non-zero user type and never hides them.
     */
    @BindView(R.id.layout_user_modify_password)
    View layoutModifyPassword;
    @BindView(R.id.layout_user_brief)
    View layoutUserBrief;
    @BindView(R.id.layout_line)
    View layoutLine;
    @BindView(R.id.tv_user_brief)
    TextView tvUserBrief;

    /**
     * Built on the first sex click; its preselected value comes from the cache only at that
     * moment.
     */
    private UserSexSettingDialog sexSettingDialog;

    /**
     * 启动个人资料页面
     * @param context
     * @param userType
     */
    public static void startUserProfileActivity(Context context,int userType){
        Intent intent=new Intent(context,UserProfileActivity.class);
        intent.putExtra("user_type",userType);
        context.startActivity(intent);
    }


    @Override
    public UserProfilePresenter newPersenter() {
        return new UserProfilePresenter();
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_profile;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // A missing extra gives 0, the ordinary user path.
        userType=intent.getIntExtra("user_type",0);
        persenter.setUserType(userType);
        titleBar.setTitleText("个人资料");
        // Must come after userType is set, because setUserProfile branches on it.
        setUserProfile();
    }

    public void showLoadDialog(){
        if(loadDialog==null){
            loadDialog=new MProgressDialog(this);
        }
        loadDialog.showNoText();
    }

    public void dismissLoadDialog(){
        if(loadDialog!=null){
            loadDialog.dismiss();
        }
    }

    /**
     * 设置用户数据
     */
    public void setUserProfile(){
        // Only 0 takes this branch; every other value, not just 1, takes the reporter branch.
        if(userType==0){
            UserEntity userEntity= AppUserCacheInfo.getUserInfo(this);
            // With no cached user the views keep whatever the layout shows.
            if(userEntity!=null){
                tvUserPhone.setText(userEntity.getUserName());

                KLog.i("sex:"+userEntity.getGender());
                // An empty gender leaves the text as it is; any non-empty value other than "M"
                // shows 女, e.g. "F" gives 女.
                if(!TextUtils.isEmpty(userEntity.getGender())){
                    tvUserSex.setText("M".equals(userEntity.getGender())?"男":"女");
                }

                GlideImageLoader.loadImage(Glide.with(this),userEntity.getHeadImg(),R.mipmap.ic_default_head,ivUserHeader);
            }
        }else{
            // Reporter-only rows are shown before the cache is read, so they appear even when no
            // reporter is cached.
            layoutModifyPassword.setVisibility(View.VISIBLE);
            layoutUserBrief.setVisibility(View.VISIBLE);
            layoutLine.setVisibility(View.VISIBLE);
            ReportUserEntity reportUserEntity=AppUserCacheInfo.getEverybodyClapUserInfo(this);
            if(reportUserEntity!=null){
                tvUserPhone.setText(reportUserEntity.getUsername());

                KLog.i("sex:"+reportUserEntity.getGender());
                if(!TextUtils.isEmpty(reportUserEntity.getGender())){
                    tvUserSex.setText("M".equals(reportUserEntity.getGender())?"男":"女");
                }

                GlideImageLoader.loadImage(Glide.with(this),reportUserEntity.getHeadImg(),R.mipmap.ic_default_head,ivUserHeader);

                // Only the reporter branch fills the signature text.
                tvUserBrief.setText(reportUserEntity.getAutograph());
            }
        }
    }

    /**
     * 退出登录
     * @param view
     */
    @OnClick(R.id.bt_exit_login)
    public void onClickExitLogin(View view){
        // Ordinary users and reporters have separate caches and separate event tags, so
        // subscribers to one tag are not told about the other logout.
        if(userType==0){
            AppUserCacheInfo.exitLogin(getApplicationContext());
            // Subscribers must listen on the exact tag "event_user_exit"; the payload is "ok".
            RxBus.get().post("event_user_exit","ok");
            finish();
        }else{
            AppUserCacheInfo.exitEverybodyClapLogin(getApplicationContext());
            RxBus.get().post("event_reporter_exit","ok");
            finish();
        }
    }


    /**
     * 上传头像
     * @param view
     */
    @OnClick(R.id.layout_user_head)
    public void uploadUserAvator(View view){
        // The picked media come back through onActivityResult under
        // MediaPickerActivity.REQUEST_MEDIA_PICKER.
        MediaPickerActivity.startMediaPicker(this,0,1,null);
    }


    /**
     * 选择性别
     * @param view
     */
    @OnClick(R.id.layout_user_sex)
    public void onClickUserSex(View view){
        // The dialog and its listener are made only once, so the preselected sex reflects the
        // cache on the first click only.
        if(sexSettingDialog==null){
            sexSettingDialog=new UserSexSettingDialog(this);

            // Requires a cached entity for the current user type, since getGender is called on it
            // directly.
            String sexType=userType==0?AppUserCacheInfo.getUserInfo(this).getGender():AppUserCacheInfo.getEverybodyClapUserInfo(this).getGender();
            sexSettingDialog.setSelectedSex(sexType);
            sexSettingDialog.setOnClickOKListener(new UserSexSettingDialog.OnClickOKListener() {
                @Override
                public void onClickOK(String sex) {
                    // Progress is shown before the presenter request starts.
                    showLoadDialog();
                    persenter.modifyUserSex(sex);
                }
            });
        }

        sexSettingDialog.show();
    }




    /**
     * 编辑个性描述
     */
    @OnClick(R.id.layout_user_brief)
    public void onCLickUserBrief(View view){
        // The initial signature always comes from the reporter cache, whatever userType is, and
        // needs that cache to be non-null.
        if(autographSettingDialog==null){
            autographSettingDialog=new UserAutographSettingDialog(this);
            autographSettingDialog.setUserAutograph(AppUserCacheInfo.getEverybodyClapUserInfo(this).getAutograph());
            autographSettingDialog.setOnClickOKSigntureListener(new UserAutographSettingDialog.OnClickOKSigntureListener() {
                @Override
                public void onClickOKSignture(String autograph) {
                    showLoadDialog();
                    persenter.modifyUserAutograph(autograph);

                }
            });
        }

        autographSettingDialog.show();
    }

    /**
     * 修改密码
     * @param view
     */
    @OnClick(R.id.layout_user_modify_password)
    public void onClickModifyPassword(View view){
        // Passes the same user type so the password page targets the same account kind.
        UserModifyPasswordActivity.startUserModifyPasswordActivity(this,userType);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        KLog.i("result_code:"+resultCode);

        // Any result other than RESULT_OK is ignored for both request codes.
        if(resultCode== Activity.RESULT_OK){
            if(requestCode== MediaPickerActivity.REQUEST_MEDIA_PICKER){
                // Needs a non-null data intent holding at least one item; only the first item is
                // used, and its file path is turned into a content Uri before cropping.
                ArrayList<MediaEntity> mediaList=data.getParcelableArrayListExtra(MediaPickerActivity.MEDIA_PICKER_RESULT);

                //启动相册裁剪本地头像
                persenter.startPhotoCrop(AppUtil.getImageContentUri(this,new File(mediaList.get(0).getPath())));
            }else if(requestCode==UserProfilePresenter.REQUEST_CROP_PHOTO){
                // The crop result (REQUEST_CROP_PHOTO) leads to the avatar upload. Nothing is read
                // from the intent here.
                KLog.i("上传头像...");
                //修改用户头像
                persenter.modifyUserAvator();
            }


        }
    }
}
