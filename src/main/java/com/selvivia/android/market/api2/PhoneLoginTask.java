/*
 * Logs in with phone and password in the background. On meta status 0 it stores the login on the
 * owner, registers this device with the commerce service and posts the login event. On any other
 * status it does none of this, yet it still returns the wrapper, so the callback receives failures
 * as a normal result.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;
import cn.jpush.android.api.JPushInterface;

import de.greenrobot.event.EventBus;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.LoginWrapper;
import com.selvivia.android.market.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

class PhoneLoginTask extends ApiTask {
    final AccountManager owner;
    private final String
            phone, password;

    PhoneLoginTask(AccountManager owner, Activity activity, Callback callback, boolean showProgressDialog, String message, String phone, String password) {
        super(activity, callback, showProgressDialog, message);
        this.owner = owner;

        this.phone = phone;
        this.password = password;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return login();
    }

    public LoginWrapper login() {
        // The response and its meta must be non-null here, since both are dereferenced without
        // checks.
        LoginWrapper wrapper = owner.api.phoneLogin(phone, password);
        if (wrapper.getMeta().getStatus() == 0) {
            owner.setLogin(wrapper.getResponse());
            // Device registration runs with no activity and passes the device or Android id, the
            // push registration id and the platform string "android".
            AppServices.getInstance().getCommerceService().addDeviceInfo(null, new
                    PhoneLoginCallback(this), CommonUtils.getDeviceIdOrAndroidId(owner.context), JPushInterface.getRegistrationID(owner.context), "android");

            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("login", true);

            EventBus.getDefault().post(parameters);
        }

        return wrapper;
    }

}
