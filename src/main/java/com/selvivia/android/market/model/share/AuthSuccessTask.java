/*
 * Runs on the UI thread after authorization succeeds. It dismisses the progress dialog, reads user
 * id, token, token secret and expiry from the platform's account store, and passes them to
 * onAuthSucceeded.
 */
package com.selvivia.android.market.model.share;

import android.app.ProgressDialog;

import cn.sharesdk.framework.Platform;

class AuthSuccessTask implements Runnable {
	final AuthActionListener owner;

	AuthSuccessTask(AuthActionListener owner, ProgressDialog dialog,
			Platform platform, ShareManager.AuthListener listener) {
		this.owner = owner;
		this.dialog = dialog;
		this.platform = platform;
		this.listener = listener;
	}

	private final ProgressDialog dialog;
	private final Platform platform;
	private final ShareManager.AuthListener listener;

	@Override
	public void run() {
		dialog.dismiss();

		String userId = platform.getDb().getUserId();
		String token = platform.getDb().getToken();
		String tokenSecret = platform.getDb().getTokenSecret();
		// The stored expiry is divided by 1000 with integer division, e.g. 1500999 becomes 1500.
		long expiresTime = platform.getDb().getExpiresTime() / 1000;

		this.listener.onAuthSucceeded(userId, token, tokenSecret, expiresTime);
	}
}
