/*
 * Fills UserInfoActivity from the social profile requested in readIntentExtras. Success leaves the
 * loading state, keeps the profile icon as avatarUrl, shows it in avatarView and sets the
 * nickname. Failure leaves the loading state and shows an error toast.
 */
package com.selvivia.android.market.ui.launch;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.User;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.MarketUtils;
import com.selvivia.android.market.util.PriceFormatter;

class UserInfoCallback implements Callback<User> {
    final UserInfoActivity userInfoActivity;

    UserInfoCallback(UserInfoActivity activity) {
        userInfoActivity = activity;
    }

    public void onSucceed(User data, boolean fromCache) {
        handleUserInfo(data, fromCache);
    }

    public void handleUserInfo(User user, boolean fromCache) {
        userInfoActivity.showContent();
        // This may store null, which the submit path turns into "".
        userInfoActivity.avatarUrl = user.getUserIcon();
        ImageLoader.getInstance().displayImage(user.getUserIcon(), userInfoActivity.avatarView, MarketUtils.getSmallImageOptions());
        userInfoActivity.nickNameInput.setText(user.getNickName());
    }

    public void onFail(String msg) {
        userInfoActivity.showContent();

        CommonUtils.showErrorToast(userInfoActivity.activity, PriceFormatter.parseMessage(msg));
    }
}
