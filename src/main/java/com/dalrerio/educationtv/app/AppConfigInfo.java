/*
 * Builds the app's on-disk directory layout once per process and publishes the absolute paths as
 * static fields for other components. initAppConfig picks a base folder and then creates database,
 * http, image and video subfolders under it. If isShowDir is true, the base is external storage
 * when it is mounted and the internal files dir otherwise; if false, it is the cache dir. The path
 * fields stay null until initAppConfig runs, so getAppCacheFileSize and clearAppCacheFile rely on
 * it having been called first.
 */
package com.dalrerio.educationtv.app;

import android.content.Context;
import android.os.Environment;

import com.dalrerio.educationtv.util.CommonUtil;

import java.io.File;

/**
 * app 配置信息
 */

public class AppConfigInfo {

    /**
     * Set only after all five paths are assigned; later calls, even with a different isShowDir,
     * keep the first layout.
     */
    private static boolean isInit;
    public static final String APP_BASE_DIR_NAME = "EducationTV";
    public static final String APP_DATABASE_DIR_NAME = "database_cache";
    public static final String APP_HTTP_DIR_NAME = "http_cache";
    public static final String APP_IMAGES_DIR_NAME = "image_cache";
    public static final String APP_VIDEO_DIR_NAME = "video_media";

    /**
     * Filled in by initAppConfig and null before it runs; each holds an absolute path.
     */
    public static String APP_BASE_DIR_PATH;
    public static String APP_DATABASE_DIR_PATH;
    public static String APP_HTTP_DIR_PATH;
    public static String APP_IMAGES_DIR_PATH;
    public static String APP_VIDEO_DIR_PATH;

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";//微信AppId

    /**
     * 初始化App设置 在主模块application中初始化
     */
    public static void initAppConfig(Context context, boolean isShowDir) {
        if (!isInit) {
            //app基础目录
            File base;
            if (isShowDir) {
                // External storage is used only when mounted; otherwise the internal files dir is
                // used, so the base path is set in every case.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    base = new File(Environment.getExternalStorageDirectory() + File.separator + APP_BASE_DIR_NAME);
                } else {
                    base = new File(context.getFilesDir() + File.separator + APP_BASE_DIR_NAME);
                }
                if (!base.exists()) {
                    base.mkdirs();
                }
            } else {
                File cacheDir = context.getCacheDir();
                base = new File(cacheDir, APP_BASE_DIR_NAME);
                if (!base.exists()) {
                    base.mkdirs();
                }
            }
            // Every subfolder below is built from this path, e.g. base ".../EducationTV" gives
            // ".../EducationTV/http_cache" for the HTTP cache.
            APP_BASE_DIR_PATH = base.getAbsolutePath();

            //app数据库目录
            File databaseCache = new File(APP_BASE_DIR_PATH + File.separator + APP_DATABASE_DIR_NAME);
            if(!databaseCache.exists()) {
                databaseCache.mkdirs();
            }
            APP_DATABASE_DIR_PATH = databaseCache.getAbsolutePath();

            //app网络请求目录
            File httpCache = new File(APP_BASE_DIR_PATH + File.separator + APP_HTTP_DIR_NAME);
            if(!httpCache.exists()) {
                httpCache.mkdirs();
            }
            APP_HTTP_DIR_PATH = httpCache.getAbsolutePath();

            //app加载图片目录
            File imageCache = new File(APP_BASE_DIR_PATH + File.separator + APP_IMAGES_DIR_NAME);
            if(!imageCache.exists()) {
                imageCache.mkdirs();
            }
            APP_IMAGES_DIR_PATH = imageCache.getAbsolutePath();

            //app缓存视频目录
            File videoCache = new File(APP_BASE_DIR_PATH + File.separator + APP_VIDEO_DIR_NAME);
            if(!videoCache.exists()) {
                videoCache.mkdirs();
            }
            APP_VIDEO_DIR_PATH = videoCache.getAbsolutePath();

            // Marked at the end so the guard only closes once every directory path has been
            // published.
            isInit = true;
        }
    }

    /**
     * 获取app缓存文件大小
     */
    public static long getAppCacheFileSize(){
        // Sizes the whole base directory tree, so APP_BASE_DIR_PATH must already be set by
        // initAppConfig.
        return CommonUtil.getFolderSize(new File(APP_BASE_DIR_PATH));
    }

    /**
     * 清除app缓存文件
     */
    public static void clearAppCacheFile() {
        /*删除数据库*/
        CommonUtil.deleteFolderFile(APP_DATABASE_DIR_PATH, false);
        /*删除http缓存*/
        CommonUtil.deleteFolderFile(APP_HTTP_DIR_PATH, false);
        /*删除图片缓存*/
        CommonUtil.deleteFolderFile(APP_IMAGES_DIR_PATH, false);
        /*删除视频缓存*/
        CommonUtil.deleteFolderFile(APP_VIDEO_DIR_PATH, false);
    }
}
