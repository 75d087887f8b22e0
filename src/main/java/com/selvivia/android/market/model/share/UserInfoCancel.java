/*
 * Reports a cancelled user-info request to the callback through onFail with a fixed message;
 * UserInfoListener.onCancel posts it to the UI thread.
 */
package com.selvivia.android.market.model.share;

import com.selvivia.android.market.api.Callback;

class UserInfoCancel implements Runnable {
	
	final UserInfoListener parent;
	private final Callback listener;
	
	UserInfoCancel(UserInfoListener parent, Callback listener) {
		this.parent = parent;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.onFail("取消获取用户信息");
	}	
}
