/*
 * Settings screen that shows the app version and the combined size of the app's own cache and
 * Glide's image cache, and lets the user clear both. initViewData starts getAppCacheSize, which
 * measures on an io thread, stores the byte total in appCacheSize and posts a MB string to
 * tvAppCacheSize on the main thread. onClickClearAppCache reads that same field to decide whether
 * there is anything to clear, and rewrites it after clearing. The profile, password and feedback
 * entries open their screens only for a logged-in user and otherwise start login. The update entry
 * calls Beta.checkUpgrade.
 */
package com.dalrerio.educationtv.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppConfigInfo;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.util.AppUtil;
import com.dalrerio.educationtv.util.CommonUtil;
import com.dalrerio.educationtv.util.RxUtil;
import com.dalrerio.educationtv.util.ToastUtil;
import com.tencent.bugly.beta.Beta;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;

/**
 * 应用设置
 */

public class AppSettingActivity extends BaseActivity {

    /**
     * Both text fields are set by AppSettingActivity_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;

    @BindView(R.id.tv_app_cache)
    TextView tvAppCacheSize;

    /**
     * Cache size in bytes. It stays 0 until the first background measurement finishes, and it is
     * written from io threads by both getAppCacheSize and the clearing task.
     */
    private long appCacheSize;
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        titleBar.setTitleText("设置");
        tvAppVersion.setText("当前版本:" + AppUtil.getPackageInfo(this).versionName);

        // The size is measured asynchronously, so the cache label is filled in some time after
        // this returns.
        getAppCacheSize();
    }

    /**
     * No presenter is created; this screen does its work directly.
     */
    @Override
    public Object newPersenter() {
        return null;
    }

    @Override
    public void setEventListener() {

        // Three of the five entries lead to screens that need a logged-in user; the cache and
        // update entries work without login.
        RxUtil.handleViewClick(findViewById(R.id.tv_user_info), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClickUserInfo(v);
            }
        });

        RxUtil.handleViewClick(findViewById(R.id.tv_modify_password), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClickModifyPassword(v);
            }
        });

        RxUtil.handleViewClick(findViewById(R.id.layout_app_cache), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClickClearAppCache(v);
            }
        });

        RxUtil.handleViewClick(findViewById(R.id.tv_advice_submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClickFeedback(v);
            }
        });

        RxUtil.handleViewClick(findViewById(R.id.layout_app_update), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //App版本升级
                Beta.checkUpgrade();
            }
        });
    }

    /**
     * Adds Glide's photo cache folder size to the app cache size, converts the byte total to
     * megabytes with two decimals, and shows it. The total is also kept in appCacheSize for the
     * clear-cache check.
     */
    protected void getAppCacheSize()
    {
        //1.app自己的缓存文件
        //2.glide的缓存文件
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                //app相关的缓存文件
                appCacheSize = AppConfigInfo.getAppCacheFileSize();

                //加上glide的缓存文件
                long glideCacheSize = CommonUtil.getFolderSize(Glide.getPhotoCacheDir(AppSettingActivity.this));
                // appCacheSize now holds the full byte total that onClickClearAppCache compares
                // against 1024.
                appCacheSize += glideCacheSize;

                //转换为MB单位
                double newSize = Double.valueOf(appCacheSize)/(1024*1024);
                //保留2位小数点
                BigDecimal bigDecimal = new BigDecimal(newSize);
                // The value is rounded half-up to two places, then doubleValue's string form is
                // used. So 1.1774 shows as "1.18MB", while exactly 5,242,880 bytes shows as
                // "5.0MB", not "5.00MB".
                emitter.onNext(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "MB");
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String newSize) throws Exception {

                        // A late result can arrive after unbinding has set the view field to null.
                        if(tvAppCacheSize != null) {
                            tvAppCacheSize.setText(newSize);
                        }
                    }
                });
    }

    /**
     * Like the password and feedback handlers, this opens the target screen when logged in and
     * otherwise starts the login flow.
     */
    public void onClickUserInfo(View v)
    {
        if(AppUserCacheInfo.isLogin(getApplicationContext())){

            startActivity(new Intent(this, UserProfileActivity.class));
        }else{

            LoginActivity.startLogin(this);
        }
    }

    public void onClickModifyPassword(View v)
    {
        if(AppUserCacheInfo.isLogin(getApplicationContext())){

            startActivity(new Intent(this, UserModifyPasswordActivity.class));
        }else{

            LoginActivity.startLogin(this);
        }
    }

    /**
     * Only a total above 1024 bytes counts as something to clear. Because appCacheSize is 0 until
     * the first measurement completes, a tap before then also shows the already-cleared toast.
     */
    public void onClickClearAppCache(final View v)
    {
        if(appCacheSize > 1024){
            new AlertDialog.Builder(this).setMessage("确认清除缓存")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //清除App的缓存文件

                            final ProgressDialog progressDialog = new ProgressDialog(AppSettingActivity.this);
                            progressDialog.setMessage("清除缓存中...");
                            // The progress dialog cannot be closed by touching outside it; only
                            // the two result consumers below dismiss it.
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();

                            // The clearing work is posted through the tapped view to start 2000 ms
                            // after confirmation, with the progress dialog already showing.
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Observable.create(new ObservableOnSubscribe<String>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                                            //清除App的缓存文件
                                            AppConfigInfo.clearAppCacheFile();

                                            //清除Glide相关的缓存文件
                                            CommonUtil.deleteFolderFile(Glide.
                                                    getPhotoCacheDir(AppSettingActivity.this).getAbsolutePath(), false);

                                            // The size is measured again after deleting, not set
                                            // to 0, so whatever the deletions left behind is what
                                            // gets shown and what the next tap compares against
                                            // 1024.
                                            appCacheSize = AppConfigInfo.getAppCacheFileSize()
                                                    + CommonUtil.getFolderSize(Glide.getPhotoCacheDir(AppSettingActivity.this));
                                            //转换为MB单位
                                            double newSize = Double.valueOf(appCacheSize)/(1024*1024);
                                            //保留2位小数点
                                            BigDecimal bigDecimal = new BigDecimal(newSize);
                                            emitter.onNext(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "MB");

                                            emitter.onComplete();
                                        }
                                    })
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<String>() {
                                                @Override
                                                public void accept(String newSize) throws Exception {

                                                    progressDialog.dismiss();
                                                    //清除缓存成功
                                                    // The screen may have closed, and unbind()
                                                    // cleared this field, during the clearing.
                                                    if(tvAppCacheSize != null) {
                                                        tvAppCacheSize.setText(newSize);
                                                    }
                                                    // The toast shows the new size string itself, for
                                                    // example "0.0MB" when nothing is left.
                                                    ToastUtil.toastMessage(AppSettingActivity.this, newSize);
                                                }
                                            }, new Consumer<Throwable>() {
                                                // An exception thrown while clearing or measuring
                                                // lands here. The dialog is dismissed in both paths.
                                                @Override
                                                public void accept(Throwable e) throws Exception {
                                                    progressDialog.dismiss();
                                                    ToastUtil.toastMessage(AppSettingActivity.this, "清除缓存失败");
                                                }
                                            });
                                }
                            }, 2000);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show();
        }else{

            // Shown when the last measured total is 1024 bytes or less.
            ToastUtil.toastMessage(this, "缓存已清空");
        }
    }

    public void onClickFeedback(View v)
    {
        if(AppUserCacheInfo.isLogin(getApplicationContext())){

            startActivity(new Intent(this, FeedbackActivity.class));
        }else{

            LoginActivity.startLogin(this);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_app_setting;
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }
}
