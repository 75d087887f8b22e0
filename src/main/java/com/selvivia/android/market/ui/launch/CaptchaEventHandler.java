/*
 * Routes the user on after a completed SMS SDK event. It reads "phone" and "captcha" from the data
 * map. A targetType of 1 opens the password reset screen, and any other value opens
 * UserInfoActivity with targetType as its user type.
 */
package com.selvivia.android.market.ui.launch;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.selvivia.android.market.ui.ForgetPasswordActivity;

import java.util.HashMap;

class CaptchaEventHandler extends EventHandler {

    final LoginActivity loginActivity;
    private final int targetType;

    CaptchaEventHandler(LoginActivity activity, int type) {
        loginActivity = activity;
        targetType = type;
    }

    @Override
    public void afterEvent(int event, final int result, Object data) {
        // Results that are not complete are ignored, and data is cast to a map only once the
        // result is complete.
        if (result == SMSSDK.RESULT_COMPLETE) {
            HashMap<String, String> hashmap = (HashMap<String, String>) data;
            //验证码
            String captcha = hashmap.get("captcha");
            String phone = hashmap.get("phone");
            if(targetType == 1) {
                ForgetPasswordActivity.start(loginActivity.activity, phone, captcha);
            } else {
                UserInfoActivity.startUserInfo(loginActivity.activity, phone, captcha, null, targetType, null);
            }
        }
    }
}
