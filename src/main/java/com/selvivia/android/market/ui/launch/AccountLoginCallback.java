/*
 * Handles the server's answer to a third-party account login. A status of 0 marks "login" as true
 * in the activity's checkedItems map, posts that map on the default EventBus and finishes the
 * login. Status 111 only restores the content view. On failure, the status parsed from the error
 * text decides whether the user is sent to UserInfoActivity to fill in a profile for the social
 * account.
 */
package com.selvivia.android.market.ui.launch;

import de.greenrobot.event.EventBus;
import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.LoginWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

/**
 * Result of thirdAccountLogin.
 */
class AccountLoginCallback implements Callback {

    final LoginActivity loginActivity;

    AccountLoginCallback(LoginActivity activity) {
        loginActivity = activity;
    }

    public void onSucceed(Object data, boolean fromCache) {
        handleLoginResult((LoginWrapper) data, fromCache);
    }

    /**
     * result and its meta are used without a null check, so the caller must pass a non-null
     * wrapper. Any status other than 0 or 111 changes nothing on screen.
     */
    public void handleLoginResult(LoginWrapper result, boolean fromCache) {
        if (result.getMeta().getStatus() == 0) {
            loginActivity.showContent();

            loginActivity.checkedItems.put("login", true);
            EventBus.getDefault().post(loginActivity.checkedItems);

            loginActivity.finishLogin();
        } else if (result.getMeta().getStatus() == 111) {
            loginActivity.showContent();
        }
    }

    public void onFail(String msg) {
        loginActivity.showContent();

        switch (PriceFormatter.parseStatus(msg)) {
            // Status 111 opens the profile form with the loginType and socialId left on the
            // activity by the earlier authorization, so the new profile carries that social id.
            case 111:
                UserInfoActivity.startUserInfo(loginActivity.activity, null, null, null, loginActivity.loginType, loginActivity.socialId);
                loginActivity.overridePendingTransition(R.anim.common_push_left_in, R.anim.common_push_left_out);
                break;
            default:
                CommonUtils.showErrorToast(loginActivity, PriceFormatter.getErrorMessage(msg));
        }

        CommonUtils.showErrorToast(loginActivity, PriceFormatter.getErrorMessage(msg));
    }
}
