/*
 * Registration screen whose own work is linking the SMS SDK to the UI. onCreate registers a
 * RegisterSmsEventHandler that forwards every SDK event into messageHandler. onDestroy unregisters
 * that same instance, kept in smsHandler. The static starters pass the page type and an optional
 * social type as intent extras.
 */
package com.selvivia.android.market.ui.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.smssdk.SMSSDK;

import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.util.ActivityTransition;

/*
 * 注册页面
 */
public class RegisterActivity extends BaseLoadingActivity {
    /**
     * Built while the activity is constructed on the main thread, so its messages are handled on
     * the main looper whichever thread the SDK calls back on.
     */
    Handler messageHandler = new RegisterMessageHandler(this);
    private cn.smssdk.EventHandler smsHandler;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        registerSmsHandler();
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void loadData() {
    }

    /**
     * 注册短信验证的回调
     *
     */
    public void registerSmsHandler() {
        cn.smssdk.EventHandler eh = new RegisterSmsEventHandler(this);
        // Every event from the SMS SDK now reaches messageHandler until onDestroy unregisters the
        // handler.
        SMSSDK.registerEventHandler(eh); // 注册短信回调
        smsHandler = eh;
    }

    @Override
    protected void onDestroy() {
        SMSSDK.unregisterEventHandler(smsHandler);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    protected void onCaptchaResult(final String event, final String result) {
    }

    public static void startRegister(Activity context, int type) {
        // -1 fails the socialType > 0 test, so no "socialType" extra is written; a value of 0 is
        // left out the same way.
        startRegisterWithSocial(context, type, -1);
    }

    public static void startRegisterWithSocial(Activity context, int type, int socialType) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("type", type);
        if (socialType > 0)
            intent.putExtra("socialType", socialType);
       
        context.startActivity(intent);
        ActivityTransition.applyTransition(context, ActivityTransition.TransitionType.PUSH_LEFT);
    }


}
