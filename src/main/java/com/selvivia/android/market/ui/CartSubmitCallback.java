/*
 * Handles the order-confirmation response for the cart's submit button. On success it opens
 * OrderActivity with the returned order, and on failure it shows the parsed error as a toast.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.OrderWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class CartSubmitCallback implements Callback {

    final CartSubmitClickListener submitClick;

    CartSubmitCallback(CartSubmitClickListener submitClick) {
        this.submitClick = submitClick;
    }

    @Override
    public void onSucceed(Object data, boolean tag) {
        onOrderLoaded((OrderWrapper) data, tag);
    }

    public void onOrderLoaded(OrderWrapper wrapper, boolean tag) {
        // A null wrapper or response ends here silently: no screen opens and no message is shown.
        if (wrapper != null && wrapper.getResponse() != null) {
            OrderActivity.start(submitClick.cart.activity, wrapper.getResponse(), 1);
        }
    }

    @Override
    public void onFail(String response) {
        CommonUtils.showErrorToast(submitClick.cart.activity, PriceFormatter.parseErrorMessage(response));
    }
}
