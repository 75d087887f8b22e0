/*
 * Runnable that finishes the given activity when run; InactivityTimer posts it on a delay.
 */
package com.selvivia.android.market.ui.widget.zxing.decoding;

import android.app.Activity;

/**
 * 关闭界面
 */
final class FinishRunnable implements Runnable {
	private final Activity activity;

	FinishRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
