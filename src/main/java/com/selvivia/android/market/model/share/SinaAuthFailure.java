/*
 * Reports a failure to the callback through onFail with a fixed message; SinaAuthListener.onError
 * posts it, and no error detail reaches the callback.
 */
package com.selvivia.android.market.model.share;

import com.selvivia.android.market.api.Callback;

class SinaAuthFailure implements Runnable {
	
	final SinaAuthListener parent;
	private final Callback listener;
	
	SinaAuthFailure(SinaAuthListener parent, Callback onAuth) {
		this.parent = parent;
		listener = onAuth;
	}
	
	@Override
	public void run() {
		listener.onFail("获取失败");
	}
}
