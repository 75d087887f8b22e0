package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.DataQuery;
import com.selvivia.android.market.model.entity.OrderResultWrapper;

/**
 * Built without a cache flag or unique id. The single string goes unchanged to getOrderResultByKey on
 * the dispatcher's current data source.
 */
class OrderResultTask extends ApiTask<OrderResultWrapper, String> {

    final MarketRequestManager dispatcher;

    private final String firstArg;

    OrderResultTask(MarketRequestManager dispatcher, Activity activity, Callback callback, String firstArg) {
        super(activity, callback);
        this.dispatcher = dispatcher;
        this.firstArg = firstArg;
    }

    @Override
    public OrderResultWrapper runInBackground() throws TaskException {
        return fetchOrderResult();
    }

    public OrderResultWrapper fetchOrderResult() {
        DataQuery dataSource = dispatcher.dataSource;
        return dataSource.getOrderResultByKey(firstArg);
    }

}
