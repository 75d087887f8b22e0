/*
 * Turns the server's delivery time slots into display strings and opens the activity's delivery
 * dialog with them.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.OrderDeliveryTime;
import com.selvivia.android.market.model.entity.OrderDeliveryTimeWrapper;

import java.util.ArrayList;
import java.util.List;

class DeliveryTimeCallback implements Callback {

    final OrderActivity activity;

    DeliveryTimeCallback(final OrderActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object result, boolean fromCache) {
        OrderDeliveryTimeWrapper wrapper = (OrderDeliveryTimeWrapper) result;
        handleDeliveryTimes(wrapper, fromCache);
    }

    public void handleDeliveryTimes(OrderDeliveryTimeWrapper wrapper,
            boolean fromCache) {
        // The loading state ends on success and on failure.
        activity. showContent();
        List<String> lists = new ArrayList<String>();
        // Expects a non-null wrapper and response list. An empty list opens the dialog with no
        // entries.
        List<OrderDeliveryTime> deliveryTimes = wrapper.getResponse();
        for (int i = 0; i < deliveryTimes.size(); i++) {
            // Each slot becomes "start:00-end:00", so start 9 and end 12 give "9:00-12:00".
            lists.add(deliveryTimes.get(i).getStartTime() + ":00" + "-"
                    + deliveryTimes.get(i).getEndTime() + ":00");
        }
        activity. showDeliveryDialog(lists);
    }

    @Override
    public void onFail(String msg) {
        activity.showContent();
    }
}
