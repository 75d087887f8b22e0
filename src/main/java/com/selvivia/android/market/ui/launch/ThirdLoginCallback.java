/*
 * Receives the result of a social authorization started from the login screen. On success it
 * builds a ThirdAccount from the token data and the activity's loginType, saves it under
 * "third_account" and records the social id on the activity. It then asks the user service to log
 * in with that id, with loginResultCallback receiving the answer. On failure it restores the
 * content view, clears socialId and shows the error.
 */
package com.selvivia.android.market.ui.launch;

import com.selvivia.android.market.api2.FileStorage;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.ThirdAccount;
import com.selvivia.android.market.model.share.ShareManager;
import com.selvivia.android.market.util.CommonUtils;

class ThirdLoginCallback implements ShareManager.AuthListener {

    final LoginActivity loginActivity;

    ThirdLoginCallback(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onAuthSucceeded(String userId, String accessToken, String tokenSecret, long expiresTime) {
        // Only the user id and expiry time are logged; the token and secret are not.
        CommonUtils.logDebug(
                "Login======>opren:" + userId + ",time:"
                        + expiresTime);
        final ThirdAccount thirdAccount = new ThirdAccount();
        thirdAccount.setAccount(userId);
        thirdAccount.setAccessToken(accessToken);
        thirdAccount.setAccessTokenSecret(tokenSecret);
        thirdAccount.setExpireTime(expiresTime);
        thirdAccount.setType(this.loginActivity.loginType);

        // A storage failure is only printed, and the login request below still goes out.
        try {
            new FileStorage(loginActivity).writeObject("third_account", thirdAccount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        loginActivity.showLoadingState();
        // socialId holds the third-party id. AccountLoginCallback passes it as socialId when the
        // account is not yet registered.
        loginActivity.socialId = userId;
        AppServices.getInstance().getUserService()
                .thirdAccountLogin(loginActivity, loginActivity.loginResultCallback, loginActivity.loginType, userId);
    }

    @Override
    public void onAuthFailed(String error) {
        loginActivity.showContent();
        loginActivity.socialId = null;
        CommonUtils.showErrorToast(loginActivity, error);
    }

}
