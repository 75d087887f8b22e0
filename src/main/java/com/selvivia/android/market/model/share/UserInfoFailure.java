/*
 * Reports a failed user-info request to the callback through onFail with a fixed message;
 * UserInfoListener.onError posts it, and no error detail reaches the callback.
 */
package com.selvivia.android.market.model.share;

import com.selvivia.android.market.api.Callback;

class UserInfoFailure implements Runnable {
	
	final UserInfoListener parent;
	private final Callback listener;
	
	UserInfoFailure(UserInfoListener parent, Callback listener) {
		this.parent = parent;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.onFail("获取失败");
	}
}
