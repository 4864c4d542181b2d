/*
 * Receives push SDK broadcasts, logs their extras, and opens MainActivity with a column id, news
 * id and type read from the message's JSON extra. onReceive picks a branch by action string.
 * printBundle formats the extras for the log, and handlePushMsg builds and starts the activity
 * intent. Only a custom message and a tapped notification lead to navigation; the other actions
 * just log. Exceptions from any of these steps, including parsing in handlePushMsg, are caught and
 * logged in onReceive.
 */
package com.dalrerio.educationtv.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：JPush自定义的Receiver
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Tag used by the tagged log calls in onReceive and printBundle; handlePushMsg logs without
     * it.
     */
    private static final String TAG = "JPUSH";


    @Override
    public void onReceive(Context context, Intent intent) {

        // A null extras bundle, a missing JSON field or a non-numeric type all end in the catch
        // below and only produce an error log.
        try {
            Bundle bundle = intent.getExtras();
            KLog.d(TAG, "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            printBundle(bundle);

            // Actions are matched against the push SDK's literal action strings; an unknown action
            // matches no branch and does nothing past the first log.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                KLog.d(TAG, "[JPushReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                KLog.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                handlePushMsg(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                KLog.d(TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                KLog.d(TAG, "[JPushReceiver] 用户点击打开了通知");
                handlePushMsg(context, bundle);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                KLog.d(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Falls back to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                KLog.w(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
            }
        } catch (Exception e) {
            KLog.e(TAG, "[JPushReceiver] 处理推送失败: " + e);
        }


    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Appends one "\nkey:..., value:..." line per extra. The notification id is read as an int
        // and the connection flag as a boolean because they are not stored as strings. The JSON
        // extra is expanded to one line per inner key.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing extra adds no lines; it logs an info message and moves on to
                // the next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    KLog.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Example: an extra of {"columnId":"3","type":"1"} adds two lines, each
                    // starting with the outer key. Malformed JSON logs an error and adds nothing
                    // for this key, and later keys are still printed.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    KLog.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Every other key is read as a string, so a value of another type shows as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    //send msg to MainActivity
    public void handlePushMsg(Context context, Bundle bundle) {
        // All three values are logged, but only the extra drives navigation.
        String msg = bundle.getString("cn.jpush.android.MESSAGE");//获取自定义的的消息
        String actionType = bundle.getString("cn.jpush.android.CONTENT_TYPE");//获取自定义的的消息类型
        String extraData = bundle.getString("cn.jpush.android.EXTRA");//获取自定义的的其他数据
        KLog.i("msg:" + msg);
        KLog.i("actionType:" + actionType);
        KLog.i("extraData:" + extraData);
        // The extra must be a JSON object holding columnId, newId and type. A missing key makes
        // get return null and the next call throw, and a null extra leaves bodyJson null.
        JsonObject bodyJson = new Gson().fromJson(extraData, JsonObject.class);
        String columnId = bodyJson.get("columnId").getAsString();
        String newId = bodyJson.get("newId").getAsString();
        String type = bodyJson.get("type").getAsString();
        KLog.i("columnId:" + columnId);
        KLog.i("newId:" + newId);
        KLog.i("type:" + type);

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("jpush", true);
        intent.putExtra("columnId", columnId);
        intent.putExtra("newId",newId);
        // type must be a decimal string such as "2"; otherwise parseInt throws, and the caller's
        // catch swallows it.
        intent.putExtra("type",Integer.parseInt(type));
        // NEW_TASK is required because a receiver's context is not an activity. CLEAR_TOP drops
        // any activities above an existing MainActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);
    }

}
