package com.selvivia.android.market.model.share;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.User;

/**
 * Delivers the User built by UserInfoListener to the callback's onSucceed with the cached flag
 * false, on the UI thread.
 */
class UserInfoSuccess implements Runnable {

	final UserInfoListener parent;
	private final Callback listener;
	private final User user;

	UserInfoSuccess(UserInfoListener parent, Callback listener, User user) {
		this.parent = parent;
		this.listener = listener;
		this.user = user;
	}

	@Override
	public void run() {
		listener.onSucceed(user, false);
	}
}
