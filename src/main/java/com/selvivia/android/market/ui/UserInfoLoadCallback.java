/*
 * Fills UserInfoModifyActivity with the loaded user. The icon URL is saved as the avatar URL and
 * shown in the avatar view, and the nickname goes into the name field. Failure shows the parsed
 * error as a toast.
 */
package com.selvivia.android.market.ui;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.User;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.MarketUtils;
import com.selvivia.android.market.util.PriceFormatter;

class UserInfoLoadCallback implements Callback {
	final UserInfoModifyActivity activity;

	UserInfoLoadCallback(UserInfoModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucceed(final Object result, boolean fromCache) {
		handleUserInfoLoaded((User) result, fromCache);
	}

	public void handleUserInfoLoaded(User user, boolean fromCache) {
		this.activity.showContent();
		// avatarUrl is set from the loaded icon so it matches the shown image until
		// AvatarPickResultListener replaces both with a picked image.
		this.activity.avatarUrl = user.getUserIcon();
		ImageLoader.getInstance().displayImage(user.getUserIcon(),
				this.activity.avatarView, MarketUtils.getSmallImageOptions());
		this.activity.userNameEdit.setText(user.getNickName());
	}

	@Override
	public void onFail(String errorMessage) {
		this.activity.showContent();
		CommonUtils.showErrorToast(this.activity.activity,
				PriceFormatter.parseErrorMessage(errorMessage));
	}
}
