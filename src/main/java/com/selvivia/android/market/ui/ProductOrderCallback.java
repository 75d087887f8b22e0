/*
 * Handles the response to ordering a product from ProductDetailActivity. Both outcomes restore the
 * content view. A failure shows the formatted error in a toast, and a success opens OrderActivity
 * with the returned order.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.Order;
import com.selvivia.android.market.model.entity.OrderWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class ProductOrderCallback implements Callback {
    /**
     * Order type passed to OrderActivity.start for every order opened by this callback.
     */
    private static final int ORDER_TYPE = 2;

    final ProductDetailActivity activity;

    ProductOrderCallback(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String errorString) {
        activity.showContent();
        CommonUtils.showErrorToast(activity.activity, PriceFormatter.format(errorString));
    }

    @Override
    public void onSucceed(Object data, boolean refreshFromServer) {
        handleResponse((OrderWrapper) data, refreshFromServer);
    }

    public void handleResponse(OrderWrapper orderWrapper, boolean refreshFromServer) {
        activity.showContent();
        // The wrapper is used without a null check, so a success must deliver a non-null
        // OrderWrapper.
        Order order = orderWrapper.getResponse();
        OrderActivity.start(activity.activity, order, ORDER_TYPE);
    }
}
