package com.selvivia.android.market.api2;

import android.app.Activity;
import cn.jpush.android.api.JPushInterface;

import de.greenrobot.event.EventBus;
import com.google.gson.Gson;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.LoginWrapper;
import com.selvivia.android.market.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

class ThirdAccountLoginTask extends ApiTask {
    final AccountManager owner;
    private final int type;
    private final String openId;

    ThirdAccountLoginTask(AccountManager owner, Activity activity, Callback callback, int type, String openId) {
        super(activity, callback);
        this.owner = owner;
        this.type = type;
        this.openId = openId;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return login();
    }

    public LoginWrapper login() throws TaskException {
        LoginWrapper wrapper = owner.api.thirdAccountLogin(type, openId);
        // Meta status 0 means success. Only then is the login stored, the device registered and
        // the login event posted; other statuses fail below.
        if (wrapper.getMeta().getStatus() == 0) {
            // setLogin can throw LoginException after clearing the session, and the device
            // registration and event below are then skipped.
            owner.setLogin(wrapper.getResponse());
            AppServices.getInstance().getCommerceService().addDeviceInfo(null, new
                    ThirdAccountLoginCallback(this), CommonUtils.getDeviceIdOrAndroidId(owner.context), JPushInterface.getRegistrationID(owner.context), "android");

            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("login", true);

            EventBus.getDefault().post(parameters);
        }
        // Other statuses fail with the meta JSON so the screen can read the status
        // (111 = account not registered) through PriceFormatter.parseStatus.
        if (wrapper.getMeta().getStatus() != 0) {
            throw new TaskException(new Gson().toJson(wrapper.getMeta()));
        }

        return wrapper;
    }
}
