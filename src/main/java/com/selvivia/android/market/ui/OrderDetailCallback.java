/*
 * Stores the fetched order on MineOrderDetailActivity and asks it to render the order.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.OrderWrapper;

class OrderDetailCallback implements Callback {

    final MineOrderDetailActivity activity;

    OrderDetailCallback(final MineOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object result, boolean fromCache) {
        OrderWrapper wrapper = (OrderWrapper) result;
        handleOrderDetail(wrapper, fromCache);
    }

    /**
     * Expects a non-null wrapper. A null response still overwrites order before showOrder
     * runs.
     */
    public void handleOrderDetail(OrderWrapper wrapper,
            boolean fromCache) {
        activity.order = wrapper.getResponse();
        activity.showOrder();
    }

    /**
     * A failure changes nothing: the order loaded earlier stays, and no error is shown.
     */
    @Override
    public void onFail(String msg) {
    }
}
