/*
 * Application entry point that, in onCreate, sets up logging, crash reporting, storage
 * directories, networking, WeChat, the video player backend, push, and Bugly upgrade handling. The
 * order of these steps matters where a later step reads an earlier result. AppConfigInfo must run
 * before RetrofitManager, because the HTTP cache path passed to Retrofit comes from it. The
 * instance is kept in a static field so getInstance works anywhere after onCreate.
 * attachBaseContext installs MultiDex before onCreate runs.
 */
package com.dalrerio.educationtv.app;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jzvd.BDMediaPlayer;
import cn.jzvd.JZVideoPlayer;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.util.WeChatUtil;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.network.RetrofitManager;
import com.pgyersdk.crash.PgyCrashManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

public class EducationTVApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate; getInstance returns null before then.
     */
    static EducationTVApplication app;

    public static EducationTVApplication getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other initialisation, so code called below that uses getInstance already
        // sees this instance.
        app = this;

        //日志工具不开放
        KLog.init(false);
        //蒲公英捕获应用程序异常
        PgyCrashManager.register(this);
        //初始化App配置
        AppConfigInfo.initAppConfig(this, true);
        //初始化Retrofit网络请求（系统属性 educationtv.server 可指向别的服务器）
        RetrofitManager.initRetrofit(this, System.getProperty("educationtv.server", "https://www.media.example/"), AppConfigInfo.APP_HTTP_DIR_PATH);
        //注册微信
        WeChatUtil.initWeChat(this);
        //设置视频UI处理
        JZVideoPlayer.setMediaInterface(new BDMediaPlayer(this));
        //极光推送
        JPushInterface.init(this);

        /**
         * app升级信息处理
         */
        //设置延时检查初始化
        Beta.initDelay = 1 * 1000;
        //设置更新中心大图标
        Beta.largeIconId = R.mipmap.ic_logo;
        //设置更新中心小图标
        Beta.smallIconId = R.mipmap.ic_logo;
        //设置App保存位置
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        //设置显示更新弹窗页面
        Beta.canShowUpgradeActs.add(MainActivity.class);
        //通知栏
        Beta.enableNotification = true;

        // Upgrade packages are not downloaded automatically on Wi-Fi.
        Beta.autoDownloadOnWifi = false;
        //关闭热更新
        Beta.enableHotfix = false;
        //app升级状态监听
        Beta.upgradeStateListener = new UpgradeStateListener() {
            // Each callback only shows a long toast with the application context; the boolean
            // argument is ignored.
            @Override
            public void onUpgradeSuccess(boolean b) {
                Toast.makeText(getApplicationContext(), "发现新版本...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onUpgradeFailed(boolean b) {
                Toast.makeText(getApplicationContext(), "升级失败...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onUpgrading(boolean b) {
                Toast.makeText(getApplicationContext(), "版本升级检查...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onDownloadCompleted(boolean b) {
                Toast.makeText(getApplicationContext(), "下载完成...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onUpgradeNoVersion(boolean b) {
                Toast.makeText(getApplicationContext(), "没有新版本...", Toast.LENGTH_LONG).show();
            }
        };

        //Bugly初始化
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, so secondary dex classes can load by the
        // time onCreate starts.
        MultiDex.install(this);
    }
}
