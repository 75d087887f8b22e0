/*
 * Callback for an order payment request. onSucceed casts the result and hands it to
 * handlePayResult, which opens OrderResultActivity with the response, while onFail shows a toast.
 * The Activity is reached through the chain clickListener.activity.activity, so that chain must be
 * filled in when a reply arrives.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.OrderResultWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

/**
 * Reaches the activity through the listener that created it, so results go to the detail screen
 * the pay tap came from.
 */
class OrderPayResultCallback implements Callback {
    final OrderDetailActionListener clickListener;

    OrderPayResultCallback(final OrderDetailActionListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSucceed(Object result, boolean fromCache) {
        // A result of any other type makes this cast throw ClassCastException.
        OrderResultWrapper wrapper = (OrderResultWrapper) result;
        handlePayResult(wrapper, fromCache);
    }

    /**
     * Expects a non-null wrapper. A null response opens no result screen and shows no message.
     */
    public void handlePayResult(OrderResultWrapper wrapper,
            boolean fromCache) {
        if (wrapper.getResponse() != null) {
            // Only the response object is passed to the result screen; the wrapper around it is
            // not kept.
            OrderResultActivity.start(clickListener. activity.activity, wrapper.getResponse());
        }
    }

    @Override
    public void onFail(String msg) {
        CommonUtils.showErrorToast(clickListener. activity.activity, PriceFormatter.getErrorMessage(msg));
    }
}
