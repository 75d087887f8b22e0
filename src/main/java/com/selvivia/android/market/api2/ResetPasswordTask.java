/*
 * Everything runs on ApiTask's executor thread, in this order: save the login, register the
 * device, then post the login event.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;
import cn.jpush.android.api.JPushInterface;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.LoginWrapper;
import com.selvivia.android.market.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 找回密码：以手机号、验证码和新密码重设密码，成功（response 非空）后即为登录，
 * 与其他登录任务一样保存登录、上报设备并发出登录事件。
 */
class ResetPasswordTask extends ApiTask {
    final AccountManager owner;
    private final String phone, code, password;

    ResetPasswordTask(AccountManager owner, Activity activity, Callback callback, String phone, String code, String password) {
        super(activity, callback);
        this.owner = owner;
        this.phone = phone;
        this.code = code;
        this.password = password;
    }

    @Override
    public Object runInBackground() throws TaskException {
        LoginWrapper wrapper = owner.api.forgotPassword(phone, code, password);
        // A null wrapper or a null response skips all three steps. The wrapper is still returned,
        // so ApiTask can show its meta message or NETWORK_ERROR.
        if (wrapper != null && wrapper.getResponse() != null) {
            owner.setLogin(wrapper.getResponse());
            AppServices.getInstance().getCommerceService().addDeviceInfo(null, null,
                    CommonUtils.getDeviceIdOrAndroidId(owner.context), JPushInterface.getRegistrationID(owner.context), "android");

            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("login", true);
            // EventBus delivers by event class, so subscribers receive a HashMap holding
            // login=true, posted from the executor thread.
            EventBus.getDefault().post(parameters);
        }
        return wrapper;
    }
}
