/*
 * Handles the result of a login request made from a UserInfoActivity. onSucceed casts the response
 * to LoginWrapper and passes it to handleLogin. A wrapper with a non-null response closes the
 * UserInfoActivity screens, opens MainActivity and slides left. A null wrapper, a null response or
 * an onFail call keeps the user on this screen and shows an alert instead.
 */
package com.selvivia.android.market.ui.launch;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.LoginWrapper;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.MarketUtils;
import com.selvivia.android.market.util.PriceFormatter;

/**
 * 登陆callback
 */
class LoginResultCallback implements Callback {

    final UserInfoActivity activity;

    LoginResultCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object response, boolean isCache) {
        // Any response that is not a LoginWrapper makes this cast throw ClassCastException;
        // isCache is passed through, but handleLogin does not read it.
        handleLogin((LoginWrapper) response, isCache);
    }

    @Override
    public void onFail(String error) {
        activity.showContent();
        MarketUtils.showAlertDialog(
                activity.context,
                "\u63d0\u793a",
                PriceFormatter.formatMessage(error));
    }

    public void handleLogin(LoginWrapper loginWrapper, boolean isCache) {
        // showContent runs first on this path and in onFail, so the content view is restored
        // whichever way the request ends.
        activity.showContent();
        if (null != loginWrapper && null != loginWrapper.getResponse()) {
            UserInfoActivity.finishAll();
            MainActivity.launch(activity.activity, -1);
            activity.finish();
            ActivityTransition.applyTransition(activity,
                    ActivityTransition.TransitionType.PUSH_LEFT);
        } else {
            MarketUtils.showAlertDialog(
                    activity.context,
                    "\u63d0\u793a",
                    "\u51fa\u73b0\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u64cd\u4f5c\uff01");
        }
    }
}
