/*
 * Delivers the parsed SinaUserWrapper to the callback's onSucceed with the cached flag false;
 * GenericAuthListener.onComplete posts it to the UI thread.
 */
package com.selvivia.android.market.model.share;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.SinaUserWrapper;

class GenericAuthSuccess implements Runnable {

	final GenericAuthListener parent;
	private final Callback listener;
	private final SinaUserWrapper user;

	GenericAuthSuccess(GenericAuthListener parent, Callback listener,
			SinaUserWrapper sinauserinfo) {
		this.parent = parent;
		this.listener = listener;
		this.user = sinauserinfo;
	}

	@Override
	public void run() {
		listener.onSucceed(user, false);
	}
}
