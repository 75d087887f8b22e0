/*
 * Runs on the UI thread after authorization fails with an error. It dismisses the progress dialog
 * and then reports a fixed message through onAuthFailed; the throwable itself is not passed along.
 */
package com.selvivia.android.market.model.share;

import android.app.ProgressDialog;

class AuthErrorTask implements Runnable {
	final AuthActionListener owner;

	AuthErrorTask(AuthActionListener owner, ProgressDialog dialog,
			ShareManager.AuthListener listener) {
		this.owner = owner;
		this.dialog = dialog;
		this.listener = listener;
	}

	private final ProgressDialog dialog;
	private final ShareManager.AuthListener listener;

	@Override
	public void run() {
		dialog.dismiss();
		listener.onAuthFailed("授权出错");
	}
}
