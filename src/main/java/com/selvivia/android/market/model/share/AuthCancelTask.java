/*
 * Runs on the UI thread after the user cancels authorization. It dismisses the progress dialog and
 * then reports a fixed message through onAuthFailed, so a cancel reaches the caller as a failure.
 */
package com.selvivia.android.market.model.share;

import android.app.ProgressDialog;

class AuthCancelTask implements Runnable {
	final AuthActionListener owner;

	AuthCancelTask(AuthActionListener owner, ProgressDialog dialog,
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
		listener.onAuthFailed("取消授权");
	}
}
