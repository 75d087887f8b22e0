/*
 * Copies each SMS SDK callback's event, result and data into a new Message and sends it to
 * RegisterActivity.messageHandler, so RegisterMessageHandler handles it on that handler's thread.
 */
package com.selvivia.android.market.ui.launch;

import android.os.Message;

import cn.smssdk.EventHandler;

class RegisterSmsEventHandler extends EventHandler {
    final RegisterActivity registerActivity;

    RegisterSmsEventHandler(RegisterActivity activity) {
        registerActivity = activity;
    }

    public void afterEvent(int event, int result, Object data) {
        // 发送UI线程的消息
        Message msg = new Message();
        msg.arg1 = event;
        msg.arg2 = result;
        msg.obj = data;
        registerActivity.messageHandler.sendMessage(msg);
    }
}
