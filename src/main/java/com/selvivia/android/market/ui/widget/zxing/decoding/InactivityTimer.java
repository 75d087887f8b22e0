/*
 * Finishes the activity five minutes after the last onActivity call. Each call removes the pending
 * finish and posts a new one on the main looper, and shutdown cancels it.
 */
package com.selvivia.android.market.ui.widget.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 一段时间没有扫码动作就关闭扫码界面，以免相机一直开着耗电。
 */
public final class InactivityTimer {

	/**
	 * 5 * 60 * 1000 = 300000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishRunnable;

	public InactivityTimer(Activity activity) {
		finishRunnable = new FinishRunnable(activity);
		onActivity();
	}

	/**
	 * 有动作时重新计时
	 */
	public void onActivity() {
		handler.removeCallbacks(finishRunnable);
		handler.postDelayed(finishRunnable, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finishRunnable);
	}
}
