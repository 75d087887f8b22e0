/*
 * Relays the result of a platform user-info request to a Callback on the activity's UI thread. On
 * success it posts UserInfoSuccess. An error posts UserInfoFailure and a cancel posts
 * UserInfoCancel, and both of these call onFail.
 */
package com.selvivia.android.market.model.share;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.User;

import java.util.HashMap;

/**
 * 后台获取用户信息结果Listener
 */
class UserInfoListener implements PlatformActionListener {
	
	final ShareManager m;
	private final Activity activity;
	private final Callback listener;
	
	UserInfoListener(ShareManager m, Activity activity, Callback listener) {
		this.m = m;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		activity.runOnUiThread(new UserInfoFailure(this, listener));
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> userinfo) {
		// The returned map is ignored; the icon and nickname come from the platform's own store
		// through getDb().
		User user = new User();
		user.setUserIcon(platform.getDb().getUserIcon());
		user.setNickName(platform.getDb().getUserName());
		activity.runOnUiThread(new UserInfoSuccess(this, listener, user));
	}

	@Override
	public void onCancel(Platform platform, int action) {
		activity.runOnUiThread(new UserInfoCancel(this, listener));
	}
}
