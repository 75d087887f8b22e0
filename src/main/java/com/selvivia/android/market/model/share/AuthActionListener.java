/*
 * Receives ShareSDK's outcome for one authorization started by ShareManager.authorize and moves it
 * onto the activity's UI thread. Each callback wraps the shared progress dialog and AuthListener
 * in an error, success or cancel task. Each task dismisses the dialog and then reports to the
 * listener. The action code, throwable and result map are not passed on; on success the data is
 * read from the platform's stored account instead.
 */
package com.selvivia.android.market.model.share;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class AuthActionListener implements PlatformActionListener {
	final ShareManager owner;

	AuthActionListener(ShareManager owner,
			Activity activity, ProgressDialog dialog,
			ShareManager.AuthListener listener) {
		this.owner = owner;
		this.activity = activity;
		this.dialog = dialog;
		this.listener = listener;
	}

	private final Activity activity;
	private final ProgressDialog dialog;
	private final ShareManager.AuthListener listener;

	@Override
	public void onError(Platform platform, int action,
			Throwable throwable) {
		activity.runOnUiThread(new AuthErrorTask(this, dialog, listener));
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		// Only the platform is handed over, because AuthSuccessTask reads user id, tokens and
		// expiry from its account store rather than from the result map.
		activity.runOnUiThread(new AuthSuccessTask(this, dialog, platform,
				listener));
	}

	@Override
	public void onCancel(Platform platform, int action) {
		activity.runOnUiThread(new AuthCancelTask(this, dialog, listener));
	}
}
