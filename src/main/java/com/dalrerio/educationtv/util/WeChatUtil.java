/*
 * Holds the single WeChat API object for the app.
 */
package com.dalrerio.educationtv.util;

import android.content.Context;

import com.dalrerio.educationtv.app.AppConfigInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 描述：微信SDK工具
 */
public class WeChatUtil {

    /**
     * This stays null until initWeChat has run, so getWxapi returns null before then.
     */
    private static IWXAPI wxapi;

    /**
     * 创建微信API并将本App注册到微信，在Application中调用
     */
    public static void initWeChat(Context context) {
        // The third argument, true, has the SDK check the WeChat app's signature. The same app id
        // is used both to create the API and to register it.
        wxapi = WXAPIFactory.createWXAPI(context, AppConfigInfo.WX_APP_ID, true);
        wxapi.registerApp(AppConfigInfo.WX_APP_ID);
    }

    public static IWXAPI getWxapi() {
        return wxapi;
    }
}
