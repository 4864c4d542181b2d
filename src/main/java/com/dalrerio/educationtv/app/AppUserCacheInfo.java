/*
 * Persists two separate login sessions, the main user and the EverybodyClap user, in one
 * SharedPreferences file through SharedPreferencesUtil. Entities are stored as Gson JSON strings
 * and read back with fromJson, and an empty stored value comes back as null. Logging out writes
 * empty strings instead of removing keys, and the getters and login checks treat those as absent.
 * Each login check needs both a non-empty session id and a stored user entity.
 */
package com.dalrerio.educationtv.app;

import android.content.Context;
import android.text.TextUtils;

import com.dalrerio.educationtv.model.bean.ReportUserEntity;
import com.dalrerio.educationtv.model.bean.ReportUserLoginEntity;
import com.dalrerio.educationtv.model.bean.UserEntity;
import com.dalrerio.educationtv.util.SharedPreferencesUtil;
import com.google.gson.Gson;

/**
 * app 用户缓存信息
 */

public class AppUserCacheInfo {

    /**
     * One preference file holds the keys of both sessions.
     */
    private static final String APP_USER_INFO_FILE = ".app_user_info";//用户信息文件
    private static final String KEY_USER_INFO = "user_info";//用户信息
    private static final String KEY_SESSION_ID = "session_id";//session_id

    /**
     * The EverybodyClap keys are separate from the main ones, so either session can log in or out
     * without touching the other.
     */
    private static final String KEY_EVERYBODY_CLAP_USER_INFO = "everybody_clap_user_info";//全民搞事用户信息
    private static final String KEY_EVERYBODY_CLAP_SESSION_ID = "everybody_clap_session_id";//全民搞事session_id
    private static final String KEY_EVERYBODY_CLAP_LOGIN_INFO = "everybody_clap_login_info";//全民搞事登录信息

//**********用户信息*****************
    public static void setUserInfo(Context context, UserEntity userEntity){
        // Gson writes a null entity as the string "null", which getUserInfo parses back to null.
        SharedPreferencesUtil.setStringValue(context,APP_USER_INFO_FILE, KEY_USER_INFO, new Gson().toJson(userEntity));
    }

    public static UserEntity getUserInfo(Context context){
        String userInfo = SharedPreferencesUtil.getStringValue(context,APP_USER_INFO_FILE, KEY_USER_INFO);
        // isEmpty treats both a missing value and the "" written by exitLogin as no user.
        if(!TextUtils.isEmpty(userInfo)){
            return new Gson().fromJson(userInfo, UserEntity.class);
        }else {
            return null;
        }
    }

    public static void setSessionId(Context context, String sessionId)
    {
        SharedPreferencesUtil.setStringValue(context,APP_USER_INFO_FILE, KEY_SESSION_ID, sessionId);
    }

    public static String getSessionId(Context context){
        return SharedPreferencesUtil.getStringValue(context,APP_USER_INFO_FILE, KEY_SESSION_ID);
    }

    /**
     * 是否登陆信息
     */
    public static boolean isLogin(Context context){
        UserEntity userInfo = getUserInfo(context);
        String sessionId = getSessionId(context);
        // Both parts are required: a session id without a stored user, or a user without a session
        // id, counts as logged out.
        return (!TextUtils.isEmpty(sessionId) && null != userInfo);
    }

    /**
     * 退出登录
     */
    public static void exitLogin(Context context){
        // Overwrites with "" rather than removing the keys; the getters' isEmpty checks turn that
        // into null or an empty id.
        SharedPreferencesUtil.setStringValue(context,APP_USER_INFO_FILE, KEY_USER_INFO, "");
        SharedPreferencesUtil.setStringValue(context,APP_USER_INFO_FILE, KEY_SESSION_ID, "");
    }

//***********全民搞事用户信息*************
    public static void setEverybodyClapUserInfo(Context context, ReportUserEntity reportUserEntity){
        SharedPreferencesUtil.setStringValue(context,APP_USER_INFO_FILE, KEY_EVERYBODY_CLAP_USER_INFO, new Gson().toJson(reportUserEntity));
    }

    public static ReportUserEntity getEverybodyClapUserInfo(Context context){
        String userInfo = SharedPreferencesUtil.getStringValue(context,APP_USER_INFO_FILE, KEY_EVERYBODY_CLAP_USER_INFO);
        if(!TextUtils.isEmpty(userInfo)){
            return new Gson().fromJson(userInfo, ReportUserEntity.class);
        }else {
            return null;
        }
    }

    public static void setEverybodyClapSessionId(Context context, String sessionId)
    {
        SharedPreferencesUtil.setStringValue(context,APP_USER_INFO_FILE, KEY_EVERYBODY_CLAP_SESSION_ID, sessionId);
    }

    public static String getEverybodyClapSessionId(Context context){
        return SharedPreferencesUtil.getStringValue(context,APP_USER_INFO_FILE, KEY_EVERYBODY_CLAP_SESSION_ID);
    }

    public static void setEverybodyClapLoginInfo(Context context, ReportUserLoginEntity reportUserLoginEntity)
    {
        SharedPreferencesUtil.setStringValue(context,APP_USER_INFO_FILE, KEY_EVERYBODY_CLAP_LOGIN_INFO, new Gson().toJson(reportUserLoginEntity));
    }

    public static ReportUserLoginEntity getEverybodyClapLoginInfo(Context context){
        String loginInfo = SharedPreferencesUtil.getStringValue(context,APP_USER_INFO_FILE, KEY_EVERYBODY_CLAP_LOGIN_INFO);
        // The stored login info is read here only; isEverybodyClapLogin does not consult it.
        if(!TextUtils.isEmpty(loginInfo)){
            return new Gson().fromJson(loginInfo, ReportUserLoginEntity.class);
        }else {
            return null;
        }
    }

    /**
     * 是否登陆信息
     */
    public static boolean isEverybodyClapLogin(Context context){
        ReportUserEntity reportUserEntity = getEverybodyClapUserInfo(context);
        String sessionId = getEverybodyClapSessionId(context);
        // Same rule as isLogin, but applied to the EverybodyClap session id and user entity.
        return (!TextUtils.isEmpty(sessionId) && null != reportUserEntity);
    }

    /**
     * 退出登录
     */
    public static void exitEverybodyClapLogin(Context context){
        // Clears all three EverybodyClap keys and leaves the main session's keys untouched.
        SharedPreferencesUtil.setStringValue(context,APP_USER_INFO_FILE, KEY_EVERYBODY_CLAP_LOGIN_INFO, "");
        SharedPreferencesUtil.setStringValue(context,APP_USER_INFO_FILE, KEY_EVERYBODY_CLAP_SESSION_ID, "");
        SharedPreferencesUtil.setStringValue(context,APP_USER_INFO_FILE, KEY_EVERYBODY_CLAP_USER_INFO, "");
    }
}
