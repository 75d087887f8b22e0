/*
 * Reports a cancellation to the callback through onFail with a fixed message;
 * GenericAuthListener.onCancel posts it to the UI thread.
 */
package com.selvivia.android.market.model.share;

import com.selvivia.android.market.api.Callback;

class GenericAuthCancel implements Runnable {
	
	final GenericAuthListener parent;
	private final Callback listener;
	
	GenericAuthCancel(GenericAuthListener parent, Callback onAuth) {
		this.parent = parent;
		listener = onAuth;
	}
	
	@Override
	public void run() {
		listener.onFail("取消成功");
	}	
}
