package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.DataQuery;
import com.selvivia.android.market.model.entity.OrderResultWrapper;

/**
 * Built without a cache flag or unique id. The order id goes unchanged to getWxPayOrderResult on
 * the dispatcher's current data source.
 */
class OrderResultTask extends ApiTask<OrderResultWrapper, String> {

    final MarketRequestManager dispatcher;

    private final String orderId;

    OrderResultTask(MarketRequestManager dispatcher, Activity activity, Callback callback, String orderId) {
        super(activity, callback);
        this.dispatcher = dispatcher;
        this.orderId = orderId;
    }

    @Override
    public OrderResultWrapper runInBackground() throws TaskException {
        return fetchOrderResult();
    }

    public OrderResultWrapper fetchOrderResult() {
        DataQuery dataSource = dispatcher.dataSource;
        return dataSource.getWxPayOrderResult(orderId);
    }

}
