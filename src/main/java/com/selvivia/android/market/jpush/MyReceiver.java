/*
 * Broadcast receiver for JPush SDK events that branches on the intent action. A new registration
 * id is reported to the commerce service along with the device id, but only for a logged-in user.
 * Custom messages are re-broadcast to MainActivity while the app is in the foreground. An opened
 * notification whose JSON extra has type 2 opens the activity it names and passes the linked order
 * id. Other actions are only logged.
 */
package com.selvivia.android.market.jpush;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.JPushEntity;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras(); // 消息载体

        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) { // 极光Registration ID
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            String deviceId = CommonUtils.getDeviceIdOrAndroidId(context);
            // When no user is logged in, the registration id is only logged and goes nowhere from
            // here.
            if (AppServices.getInstance().getUserService().isLoggedIn()) {
                // 已登录时上报 Registration ID
                AppServices.getInstance().getCommerceService()
                        .addDeviceInfo(null, new ReceiverCallback(this), deviceId, regId, "android");
            }

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) { // 自定义消息
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            sendMessageBroadcast(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) { // 通知消息
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            String custContent = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
            
            // 按推送类型打开对应页面
            Gson gson = new Gson();
            // Gson returns null for a null extra, which ends handling here; malformed JSON makes
            // fromJson throw instead.
            JPushEntity jPushEntity = gson.fromJson(custContent, JPushEntity.class);
            if (jPushEntity == null)
                return;
            switch (jPushEntity.getTypeId()) {
            case 2:
                // If redirectToLoginIfNeeded returns true, the order page is not opened.
                if (CommonUtils.redirectToLoginIfNeeded(context))
                    return;
                // The target class comes from the payload's intentaction field and must name an
                // activity in this fixed package; the linkId travels as the "orderID" extra.
                ComponentName componentName = new ComponentName("com.selvivia.android.market", jPushEntity.getIntentaction());
                Intent pageIntent = new Intent();
                Bundle tempBundle = new Bundle();
                tempBundle.putString("orderID", jPushEntity.getLinkId());
                pageIntent.setComponent(componentName);
                pageIntent.putExtras(tempBundle);
                
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                // activity; CLEAR_TOP reuses an existing instance of the target by clearing the
                // activities above it.
                pageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(pageIntent);
                break;

            default:
                break;
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra数据
    private static String bundleToString(Bundle bundle) {
        // Reads the notification id as an int, the connection state as a boolean and every other
        // key as a string, so a non-string value under any other key logs as null.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // 发送广播出去
    private void sendMessageBroadcast(Context context, Bundle bundle) {
        // 如果app在后台，则不需要发送广播
        if (!PreferenceUtil.getBoolean(context, "isforeground", true))
            return;

        // The foreground check above defaults to true, so messages are forwarded if MainActivity
        // has never written the flag.
        String messge = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA); // 自定义内容
        Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
        msgIntent.putExtra(MainActivity.EXTRA_MESSAGE, messge);
        // Extras are attached only when they parse as a non-empty JSON object: "{"k":1}" is passed
        // on, while "{}" or text that is not JSON is dropped, and the message is broadcast either
        // way.
        if (!AppInfoUtil.isEmpty(extras)) {
            try {
                JSONObject obj = new JSONObject(extras);
                if (obj != null && obj.length() > 0) {
                    msgIntent.putExtra(MainActivity.EXTRA_EXTRAS, extras);
                }
            } catch (JSONException e) {

            }
        }
        // A plain, unordered broadcast to every receiver registered for MESSAGE_RECEIVED_ACTION,
        // such as MainActivity's MessageReceiver.
        context.sendBroadcast(msgIntent);
    }
}
