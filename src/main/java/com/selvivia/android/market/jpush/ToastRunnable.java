/*
 * Shows a short toast from a thread without a Looper by giving that thread its own Looper first
 * and then running its loop.
 */
package com.selvivia.android.market.jpush;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

class ToastRunnable implements Runnable {
	private final Context context;
	private final String message;

	ToastRunnable(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		// Toast needs a Looper on the calling thread, and prepare throws if the thread already has
		// one.
		Looper.prepare();
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
}
