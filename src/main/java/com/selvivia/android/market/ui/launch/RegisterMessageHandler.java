/*
 * Turns SMS SDK events into toasts on the registration screen. RegisterSmsEventHandler packs each
 * event as arg1 for the event, arg2 for the result and obj for the data. Completed submits, code
 * sends and country-list fetches each get a message, while completed events of other kinds show
 * nothing.
 */
package com.selvivia.android.market.ui.launch;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

class RegisterMessageHandler extends Handler {

    final RegisterActivity registerActivity;

    RegisterMessageHandler(RegisterActivity activity) {
        registerActivity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int eventType = msg.arg1;
        int resultCode = msg.arg2;
        Object data = msg.obj;
        Log.e("event", "event=" + eventType);
        // Any result other than RESULT_COMPLETE is treated as a failure whose data is a Throwable:
        // its trace is printed and a captcha error toast is shown.
        if (resultCode == SMSSDK.RESULT_COMPLETE) {
            if (eventType == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                Toast.makeText(registerActivity.getApplicationContext(), "提交验证码成功", Toast.LENGTH_SHORT).show();
            } else if (eventType == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                Toast.makeText(registerActivity.getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
            } else if (eventType == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                Toast.makeText(registerActivity.getApplicationContext(), "获取国家列表成功", Toast.LENGTH_SHORT).show();
            }
        } else {
            ((Throwable) data).printStackTrace();
            Toast.makeText(registerActivity.activity, "验证码错误", Toast.LENGTH_SHORT).show();
        }
    }
}
