/*
 * Adapts ShareSDK platform events into Callback calls on the activity's UI thread. Each event
 * wraps its outcome in a SinaAuth success, failure or cancel Runnable and passes it to
 * runOnUiThread, so the callback always runs on the UI thread. Success delivers a SinaUserWrapper
 * to onSucceed, while error and cancel call onFail.
 */
package com.selvivia.android.market.model.share;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.SinaUserWrapper;
import com.selvivia.android.market.util.MapJsonConverter;

import java.util.HashMap;

/**
 * 新浪微博Listener
 */
class SinaAuthListener implements PlatformActionListener {

	final ShareManager m;
	private final Activity activity;
	private final Callback listener;

	SinaAuthListener(ShareManager m, Activity activity, Callback listener) {
		this.m = m;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		activity.runOnUiThread(new SinaAuthFailure(this, listener));
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> userinfo) {
		// The user map is converted to JSON so that Gson can bind it onto SinaUserWrapper. This
		// parsing runs on the thread that delivered the event, before the hop to the UI thread.
		MapJsonConverter converter = new MapJsonConverter();
		String jsonString = converter.toJson(userinfo);
		Gson gson = new Gson();
		SinaUserWrapper sinauserinfo = gson.fromJson(jsonString, SinaUserWrapper.class);
		activity.runOnUiThread(new SinaAuthSuccess(this, listener, sinauserinfo));
	}

	@Override
	public void onCancel(Platform platform, int action) {
		activity.runOnUiThread(new SinaAuthCancel(this, listener));
	}
}
