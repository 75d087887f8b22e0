/*
 * Registers a new account in the background. An optional icon is uploaded first. For third-party
 * sign-ups, the stored third-account credentials are then read, and both feed one registration
 * request. A non-null response is stored as the login, the device is registered and the login
 * event is posted. Any exception from the credential read onward is caught and printed, and the
 * task then returns null instead of a wrapper.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;
import android.text.TextUtils;
import cn.jpush.android.api.JPushInterface;

import de.greenrobot.event.EventBus;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.ImageUploadEntity;
import com.selvivia.android.market.model.entity.LoginWrapper;
import com.selvivia.android.market.model.entity.ThirdAccount;
import com.selvivia.android.market.model.share.ImageUploader;
import com.selvivia.android.market.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

class ThirdAccountRegisterTask extends ApiTask {

    final AccountManager owner;
    /**
     * Set from the constructor's separate Activity argument, not from the one given to ApiTask;
     * used only for the image upload.
     */
    private final Activity
            activity;
    private final String
            iconPath, phone, nickName, captcha, password;
    private final boolean thirdParty;


    ThirdAccountRegisterTask(AccountManager owner, Activity activity, Callback callback, boolean showProgressDialog, String message, String iconPath, Activity context, boolean thirdParty, String phone, String nickName, String captcha, String password) {
        super(activity, callback, showProgressDialog, message);

        this.owner = owner;
        this.iconPath = iconPath;
        this.activity = context;
        this.thirdParty = thirdParty;
        this.phone = phone;
        this.nickName = nickName;
        this.captcha = captcha;
        this.password = password;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return register();
    }

    public LoginWrapper register() {
        // Stays empty when no icon path is given or the upload returns null, so the request still
        // carries an "Icon" entry with an empty value.
        String url = "";

        // Upload the chosen icon first so the registration can reference its URL
        if (!TextUtils.isEmpty(iconPath)) {
            ImageUploader uploader = new ImageUploader(activity);
            ImageUploadEntity image = uploader.upload(activity, null, iconPath, ImageUploader.Quality.MIDDLE);
            if (image != null) {
                url = image.getIcon();
            }
        }

        LoginWrapper wrapper;
        try {
            String account = "";
            String accessToken = "";
            String accessTokenSecret = "";
            // Defaults for a plain phone registration: empty strings make the client leave out
            // openId, AccessToken and AccessTokenSecret, while ExpireTime 0 and Type 0 are still
            // sent.
            double expireTime = 0;
            int type = 0;
            if (thirdParty) {
                // Reads the record that logout deletes. If it is missing, the read or the
                // getAccount call throws inside the try, so the task returns null.
                ThirdAccount thirdAccount = (ThirdAccount) new FileStorage(owner.context).readObject("third_account");

                account = thirdAccount.getAccount();
                accessToken = thirdAccount.getAccessToken();
                accessTokenSecret = thirdAccount.getAccessTokenSecret();
                expireTime = thirdAccount.getExpireTime();
                type = thirdAccount.getType();
            }
            wrapper = owner.api.getLoginRegistered(
                    phone, nickName, url,
                    captcha, account, accessToken,
                    accessTokenSecret, expireTime,
                    type, password);
            // Success here is judged by a non-null response, not by meta status as in the login
            // tasks.
            if (wrapper.getResponse() != null) {
                owner.setLogin(wrapper.getResponse());
                AppServices.getInstance().getCommerceService().addDeviceInfo(null, new
                        ThirdAccountRegisterCallback(this), CommonUtils.getDeviceIdOrAndroidId(owner.context), JPushInterface.getRegistrationID(owner.context), "android");

                Map<String, Object> parameters = new HashMap<String, Object>();
                parameters.put("login", true);

                EventBus.getDefault().post(parameters);
            }
        } catch (Exception e) {
            // This also catches a LoginException from setLogin, by which time logout has already
            // cleared the stored login.
            e.printStackTrace();
            wrapper = null;
        }

        return wrapper;
    }

}
