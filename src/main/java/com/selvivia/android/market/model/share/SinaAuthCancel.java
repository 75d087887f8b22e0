/*
 * Reports a cancellation to the callback through onFail with a fixed message;
 * SinaAuthListener.onCancel posts it to the UI thread.
 */
package com.selvivia.android.market.model.share;

import com.selvivia.android.market.api.Callback;

class SinaAuthCancel implements Runnable {
	
	final SinaAuthListener parent;
	private final Callback listener;
	
	SinaAuthCancel(SinaAuthListener parent, Callback onAuth) {
		this.parent = parent;
		listener = onAuth;
	}
	
	@Override
	public void run() {
		listener.onFail("取消成功");
	}	
}
