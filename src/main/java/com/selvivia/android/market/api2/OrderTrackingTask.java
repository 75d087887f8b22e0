/*
 * Fetches tracking records for one order. runInBackground calls fetchOrderTracking, which passes
 * the stored order id unchanged to getOrderTracking on the dispatcher's data source.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.DataQuery;
import com.selvivia.android.market.model.entity.OrderTrackingListWrapper;

class OrderTrackingTask extends ApiTask<OrderTrackingListWrapper, String> {

    final MarketRequestManager dispatcher;

    private final String orderId;

    OrderTrackingTask(MarketRequestManager dispatcher, Activity activity, Callback callback, String orderId) {
        // Uses the two-argument ApiTask constructor, so there is no cache flag or unique id.
        super(activity, callback);
        this.dispatcher = dispatcher;
        this.orderId = orderId;
    }

    @Override
    public OrderTrackingListWrapper runInBackground() throws TaskException {
        return fetchOrderTracking();
    }

    public OrderTrackingListWrapper fetchOrderTracking() {
        DataQuery dataSource = dispatcher.dataSource;
        return dataSource.getOrderTracking(orderId);
    }

}
