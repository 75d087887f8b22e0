/*
 * Reports a failure to the callback through onFail with a fixed message;
 * GenericAuthListener.onError posts it, and no error detail reaches the callback.
 */
package com.selvivia.android.market.model.share;

import com.selvivia.android.market.api.Callback;

class GenericAuthFailure implements Runnable {
	
	final GenericAuthListener parent;
	private final Callback listener;
	
	GenericAuthFailure(GenericAuthListener parent, Callback onAuth) {
		this.parent = parent;
		listener = onAuth;
	}
	
	@Override
	public void run() {
		listener.onFail("获取失败");
	}
}
