/*
 * Adapts API results for the receiver: a success is passed with its cached flag to handleResult,
 * and failures are ignored.
 */
package com.selvivia.android.market.jpush;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;

class ReceiverCallback implements Callback {
	final MyReceiver receiver;

	ReceiverCallback(MyReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onSucceed(Object obj, boolean isCached) {
		// Throws ClassCastException if the result is not an EntityWrapper.
		handleResult((EntityWrapper) obj, isCached);
	}

	@Override
	public void onFail(String error) {
	}

	public void handleResult(EntityWrapper resultWrapper, boolean isCached) {
	}
}
