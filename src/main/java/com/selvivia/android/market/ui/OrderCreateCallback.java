/*
 * Handles the order-creation reply for UploadProductImageActivity. Success opens OrderActivity
 * with the returned order, and failure shows the parsed error as a toast; both restore the content
 * view first.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.Order;
import com.selvivia.android.market.model.entity.OrderWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class OrderCreateCallback implements Callback {
	final UploadProductImageActivity activity;

	OrderCreateCallback(UploadProductImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucceed(final Object result, boolean fromCache) {
		handleOrderSuccess((OrderWrapper) result, fromCache);
	}

	public void handleOrderSuccess(OrderWrapper wrapper, boolean fromCache) {
		this.activity.showContent();
		Order order = wrapper.getResponse();
		// The returned order is passed to OrderActivity.start together with the value 2.
		OrderActivity.start(this.activity.activity, order, 2);
	}

	@Override
	public void onFail(String errorMessage) {
		this.activity.showContent();
		CommonUtils.showErrorToast(this.activity.activity,
				PriceFormatter.parseErrorMessage(errorMessage));
	}
}
