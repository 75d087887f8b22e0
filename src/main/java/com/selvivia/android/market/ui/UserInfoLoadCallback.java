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
	public void onSucceed(final Object context, boolean fromCache) {
		// The result is cast without a check; any other type throws ClassCastException.
		handleUserInfoLoaded((User) context, fromCache);
	}

	public void handleUserInfoLoaded(User context, boolean fromCache) {
		this.activity.showContent();
		// avatarUrl and the shown avatar both take the server icon here; picking an image later
		// overwrites both.
		this.activity.avatarUrl = context.getUserIcon();
		ImageLoader.getInstance().displayImage(context.getUserIcon(),
				this.activity.avatarView, MarketUtils.getSmallImageOptions());
		this.activity.userNameEdit.setText(context.getNickName());
	}

	@Override
	public void onFail(String errorMessage) {
		// showContent runs on failure too, so the screen is shown either way.
		this.activity.showContent();
		CommonUtils.showErrorToast(this.activity.activity,
				PriceFormatter.parseErrorMessage(errorMessage));
	}
}
