/*
 * Handles the reply to a product order request. It takes the returned order, adds the chosen
 * delivery day and opens the order screen with it. A failure shows an error toast.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.Order;
import com.selvivia.android.market.model.entity.OrderWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class SubmitOrderCallback implements Callback {

    final MineCommunityFreshDetailActivity activity;

    SubmitOrderCallback(final MineCommunityFreshDetailActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object result, boolean fromCache) {
        OrderWrapper wrapper = (OrderWrapper) result;
        handleOrderSubmitted(wrapper, fromCache);
    }

    public void handleOrderSubmitted(OrderWrapper wrapper, boolean fromCache) {
        activity.showContent();
        // Expects a non-null response; the order is changed before it is passed on.
        Order order = wrapper.getResponse();
        // deliveryTime holds the label set by DeliveryDayCheckListener, or its earlier value if no
        // day was checked.
        order.setDeliveryTime(activity.deliveryTime);
        OrderActivity.start(activity.activity, order, 3);
    }

    @Override
    public void onFail(String msg) {
        activity.showContent();
        CommonUtils.showErrorToast(activity.activity, PriceFormatter.getErrorMessage(msg));
    }
}
